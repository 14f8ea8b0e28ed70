/*
 * Shows help as a popup message: a bordered 800 by 600 panel holding a title row with an icon, the
 * HELP label and a Close button, over a cJavaHelpPanel. Static GetJavaHelpButton methods hand out
 * "?" buttons whose mouse adapters, when constructed, create one shared popup under LOCK. On a
 * press, an adapter sets the popup's location key and passes the popup to the system manager's
 * DisplayThisMessage. The first system manager given becomes both the display target and the
 * popup's parent, and releasing Close asks that parent to close the popup with choice index 0.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cMouseRedirector;
import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.popupmessage.cMessageIdentity;
import com.galderex.ilive.popupmessage.cPopupMessageImages;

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
import javax.swing.JLabel;
import javax.swing.JPanel;

public class cJavaHelpPopup extends cJPanelImageBorder implements iPopupMessage
{

	
	/** Small "?" button used to open the help popup. */
	private static final class cJHelpButton extends cJButton
	{
		public cJHelpButton(cButtonImages ButtonImages , cFontManager fontmanager)
		{
			super("?" , ButtonImages, fontmanager);
			// The key is used exactly as spelled here, so any lookup of it must match this
			// spelling.
			putClientProperty("Mouse Redirecton Enabled", false);

		}
	}
	
	
	
	
	/**
	 * Guards the check-and-create of the shared popup so it is built at most once.
	 */
	private final static Object LOCK = new Object();
	
	/**
	 * One popup and one system manager are shared by every help button, whatever manager later
	 * buttons are given.
	 */
	private static cJavaHelpPopup mJavaHelpPopup;
	private static cDL5000SystemManager mDL5000SystemManager;
	
	private static void CreateJavaHelpPopup(cDL5000SystemManager DL5000SystemManager)
	{
    	synchronized (LOCK)
    	{
    		// Once created, later calls keep the first manager and popup and ignore the argument.
    		if(mJavaHelpPopup== null)
    		{
    			mDL5000SystemManager = DL5000SystemManager;
    			mJavaHelpPopup = new cJavaHelpPopup(mDL5000SystemManager , null , mDL5000SystemManager);
    		}
    	}
    }
	
	/**
	 * Relies on CreateJavaHelpPopup having run; both mouse adapters call it in their constructors,
	 * so any press finds the popup built.
	 */
	private static void DisplayJavaHelpPopup(String LocationKey)
	{
		mJavaHelpPopup.SetMessageString(LocationKey);
		mDL5000SystemManager.DisplayThisMessage(mJavaHelpPopup);
	}
	
	
	
	private static final class cContextualHelpMouseAdapter extends MouseAdapter
	{
		
		private final iContextualHelp mContextualHelp;
		
	
		public cContextualHelpMouseAdapter(iContextualHelp ContextualHelp , cDL5000SystemManager DL5000SystemManager)
		{
			mContextualHelp = ContextualHelp;
			CreateJavaHelpPopup(DL5000SystemManager);
		}
		
		@Override
        public void mousePressed(MouseEvent e)
		{
			// The location is asked for at press time, so it can differ from press to press.
			DisplayJavaHelpPopup(mContextualHelp.GetHelpLocation());
		}
		
	}
	
	
	
	private static final class cLocationKeyMouseAdapter extends MouseAdapter
	{
		
		private final String mLocationKey;
		
		public cLocationKeyMouseAdapter(String LocationKey , cDL5000SystemManager DL5000SystemManager)
		{
			mLocationKey = LocationKey;
			
			CreateJavaHelpPopup(DL5000SystemManager);
		}
		
		@Override
        public void mousePressed(MouseEvent e)
		{
			DisplayJavaHelpPopup(mLocationKey);
		}
		
	}
	

	
	
	/**
	 * Builds the bare button; the public overloads add the listener that opens the popup.
	 */
	private static cJHelpButton GetJavaHelpButton(cDL5000SystemManager DL5000SystemManager)
	{
		return new cJHelpButton(DL5000SystemManager.GetImageManager().mDL5000ButtonImages.mSmallPressActivated , DL5000SystemManager.GetFontManager());
	}
	
	/** Returns a help button that, when pressed, shows the help popup at the
	 * location returned by ContextualHelp.GetHelpLocation().
	 */
	public static cJButton GetJavaHelpButton(iContextualHelp ContextualHelp , cDL5000SystemManager DL5000SystemManager)
	{
		cJButton HelpButton = GetJavaHelpButton(DL5000SystemManager);

		// A mouse listener rather than an action listener, so the popup opens on mouse press
		// instead of on a completed click.
		HelpButton.addMouseListener(new cContextualHelpMouseAdapter(ContextualHelp , DL5000SystemManager));
		
		return HelpButton;
	}
	
	/** Returns a help button that, when pressed, shows the help popup at the
	 * given location key.
	 */
	public static cJButton GetJavaHelpButton(String LocationKey , cDL5000SystemManager DL5000SystemManager)
	{
		cJButton HelpButton = GetJavaHelpButton(DL5000SystemManager);
		
		HelpButton.addMouseListener(new cLocationKeyMouseAdapter(LocationKey , DL5000SystemManager));
		
		return HelpButton;
	}
	
	
	
	private iDirectPopupMessageParent mParent;
	
	private cFontManager mFontManager;
	
	private iTraceManager mTraceManager;
	
	private JPanel mTitleIconPanel;
	
	private cJavaHelpPanel mJavaHelpPanel;
	
	private cMouseRedirector mMouseRedirector;
	
	private final static int PADDING = 5;
	
	
	private static final Dimension HORIZONTAL_PADDING = new Dimension(PADDING , 0);
	
	public cJavaHelpPopup(iDirectPopupMessageParent Parent , String LocationKey , cDL5000SystemManager DL5000SystemManager)
	{
		// Passes the layout, the popup border image, the popup inner colour and an 800 by 600 size
		// to the image-border panel.
		super(new GridBagLayout()
			, com.galderex.ilive.popupmessage.cPopupMessageImages.GetPopupMessageBorder(DL5000SystemManager.GetTraceManager())
			, null
			, cMessageIdentity.POPUP_PANEL_INNER_COLOR
			, new Dimension(800,600));
		
		
		mParent = Parent;
		
		mFontManager = DL5000SystemManager.GetFontManager();
		mTraceManager = DL5000SystemManager.GetTraceManager();
		
		// The key "NYI" is treated as no location, so the panel gets null.
		if("NYI".equals(LocationKey))
		{
			LocationKey = null;
		}
		
		mJavaHelpPanel = new cJavaHelpPanel(DL5000SystemManager , LocationKey);
		
		// Added last in the layout, covering both rows of the popup.
		mMouseRedirector = new cMouseRedirector(this , mTraceManager);
		
		CreateTitlePanelComponents();

		LayoutPanelFromCurrentSettings();
		
	}
	

	/**
	 * Nothing to set up here; the constructor builds everything, and the empty title and message
	 * below are unused since the title row is its own panel.
	 */
	public void Init() 
	{
		
	}
	
	public String GetTitle() {return "";}
	
	public String GetMessage(){ return "";}
	
	private void CreateTitlePanelComponents()
	{
		cJLabel TitleLabel = new cJLabel("HELP" , cJLabel.eLabelStyle.SWISSC_BOLD_20_C_230_230_230 , mFontManager);
				
		JLabel IconLabel = new JLabel(com.galderex.ilive.popupmessage.cPopupMessageImages.GetQuestionIcon(mTraceManager));
		
		JPanel TitlePanel = new JPanel();
		TitlePanel.setOpaque(false);
		TitlePanel.setLayout(new BoxLayout(TitlePanel , BoxLayout.Y_AXIS));
		TitlePanel.add(TitleLabel);
		// Pads the title column to the icon height; e.g. a 32-pixel icon and 24-pixel label give
		// an 8-pixel strut under the label, aligning it to the icon top. No strut is added when
		// the label is as tall or taller.
		int VerticalStrutSize = IconLabel.getPreferredSize().height - TitleLabel.getPreferredSize().height;
		if(VerticalStrutSize > 0 ) TitlePanel.add(Box.createRigidArea(new Dimension(0 , VerticalStrutSize)));
		

		mTitleIconPanel = new JPanel();
		mTitleIconPanel.setOpaque(false);
		mTitleIconPanel.setLayout(new BoxLayout(mTitleIconPanel , BoxLayout.X_AXIS));
		mTitleIconPanel.add(Box.createRigidArea(HORIZONTAL_PADDING));
		mTitleIconPanel.add(IconLabel);
		mTitleIconPanel.add(Box.createRigidArea(HORIZONTAL_PADDING));
		mTitleIconPanel.add(TitleLabel);
		mTitleIconPanel.add(Box.createRigidArea(HORIZONTAL_PADDING));
		// Glue pushes the Close button to the right end of the title row.
		mTitleIconPanel.add(Box.createHorizontalGlue());
		mTitleIconPanel.add(Box.createRigidArea(HORIZONTAL_PADDING));

		cMessageButtonMouseListner ButtonListner = new cMessageButtonMouseListner();
		// Choice index 0 is what the close request reports; the popup itself is the image observer
		// for the button images.
		cMessageButton Button = new cMessageButton("Close" , 0 , this);
		Button.addMouseListener(ButtonListner);
		mTitleIconPanel.add(Button);
		mTitleIconPanel.add(Box.createRigidArea(new Dimension(20,0)));
		
	}
	
	private void LayoutPanelFromCurrentSettings()
	{
		// Clears the panel first because this runs again on each SetMessageString and rebuilds the
		// same three children.
		removeAll();
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(PADDING, 0, PADDING, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		add(mTitleIconPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, PADDING, PADDING, PADDING);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mJavaHelpPanel, GBConst);
		
		// Same cell origin as the title with gridheight 2, so the redirector overlays both rows;
		// zero weights leave the space to the other two children.
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mMouseRedirector , GBConst);
	}
	
	
	/**
	 * Sets the help page and tree entry for the given location key.
	 */
	public void SetMessageString(String LocationKey)
	{
		// Selects the new location, then rebuilds the layout and revalidates so the change is laid
		// out.
		mJavaHelpPanel.SelectLocation(LocationKey);
		LayoutPanelFromCurrentSettings();
		revalidate();
	}
	
	private class cMessageButton extends cJButton
	{
		
		/**
		 * Reported to the parent as the chosen option when the button is released.
		 */
		public int mChoiceIndex;
		
		public cMessageButton(String text
				, int ChoiceIndex
				, ImageObserver Observer)
		{
			super(text,
			cPopupMessageImages.GetSmallestButtonImages(text
					 , mFontManager
					 , Observer 
					 , true
					 , mTraceManager)
				,
				mFontManager);
			
			mChoiceIndex = ChoiceIndex;
		}
		
	}
	
	private class cMessageButtonMouseListner extends MouseAdapter
	{
		
		@Override
        public void mouseReleased(MouseEvent e)
		{
			Component c = e.getComponent();
			
			// With a null parent, releasing Close does nothing; the shared popup's parent is the
			// system manager.
			if(mParent != null)
			{
				// This listener is attached only to the Close button, so the cast gets its choice
				// index.
				mParent.CloseCurrentPopupMessage(cJavaHelpPopup.this , ((cMessageButton)c).mChoiceIndex);
			}
        }
		
	}
	
	
	/** Implemented by components that supply a help location key through
	 * <code>GetHelpLocation()</code>. */
	public static interface iContextualHelp
	{
		public String GetHelpLocation();
	}
	

	
}
