/*
 * Wraps a latching switch and lays a transparent panel over it, so that this panel receives the
 * mouse instead of the switch. By default, on mouse release it either shows a confirmation popup
 * or flips the wrapped switch directly, depending on the message behaviour and the current state.
 * When a popup is shown, it carries this object as its originating parent, and the user's answer
 * comes back through ActOnMessageReturn. In pressed-action mode with a positive delay, a press
 * starts a one-shot timer that flips the switch, and releasing early stops it. State reads and
 * writes are forwarded to the wrapped switch.
 */
package com.galderex.gui;

import com.galderex.debugerrortrace.iTraceManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Timer;

public class cConfirmationSwitchDecorator extends cJLatchingSwitch implements iDirectPopupMessageParent
{
	private volatile boolean mAllowPressed = false;

	private iDirectPopupMessageParent mMessageParent;
	private iPopupMessage mPopupMessage;
	private String mOffMessage;
	private String mOnMessage;
	private Timer mDelayTimer;
	private int mDelayLength;
	private JComponent mIntercept;

	public enum eMessageSwitchBehaviour { MESSAGE_NEVER, MESSAGE_GOING_ON_OFF, MESSAGE_GOING_ON, MESSAGE_GOING_OFF };
	private eMessageSwitchBehaviour mMessageSwitchBehaviour;

	private cJLatchingSwitch mWrappedSwitch;



	public cConfirmationSwitchDecorator(cJLatchingSwitch WrappedSwitch, iDirectPopupMessageParent MessageParent, iPopupMessage PopupMessage, String OffMessage, String OnMessage, boolean PressAct, iTraceManager TraceManager)
	{
		this( WrappedSwitch, MessageParent, PopupMessage, OffMessage, OnMessage, PressAct, TraceManager, 0 );
	}



	public cConfirmationSwitchDecorator(cJLatchingSwitch WrappedSwitch, iDirectPopupMessageParent MessageParent, iPopupMessage PopupMessage, String OffMessage, String OnMessage, boolean PressAct, iTraceManager TraceManager, int DelayTimeMillis)
	{
		super( null, null, null, PressAct, TraceManager );
		
		mWrappedSwitch = WrappedSwitch;
		
		// Redirection to this class not allowed
		putClientProperty( "Mouse Redirecton Enabled", false );
		mWrappedSwitch.putClientProperty( "Mouse Redirecton Enabled", false );

		
		SetMessage( MessageParent, PopupMessage, OffMessage, OnMessage );

		// The default asks for confirmation on every change, in either direction.
		mMessageSwitchBehaviour = eMessageSwitchBehaviour.MESSAGE_GOING_ON_OFF; 
		
		setOpaque( false );
		
		setMaximumSize ( mWrappedSwitch.getMaximumSize() );
		setMinimumSize ( mWrappedSwitch.getMinimumSize() );
		setPreferredSize( mWrappedSwitch.getPreferredSize() );
		
		// This stops the interceptor resizing the cConfirmationSwitchDecorator
		setLayout( new GridBagLayout() );
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.BOTH;

		
		// The interceptor
		mIntercept = new JPanel();
		mIntercept.setOpaque( false );
		add( mIntercept, GBConst );

		//The switch is added after the interceptor, so it lies beneath it and the interceptor picks up the mouse actions
		add( mWrappedSwitch, GBConst);
		
	
		//Enable a delay to be added before doing switch position change
		mDelayLength = DelayTimeMillis;
		mDelayTimer = new Timer( DelayTimeMillis, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// The same as mouseReleased on the button
				DoSwitchChange();
			}
		} );
		// The timer fires once per start, so holding the press flips the switch exactly once.
		mDelayTimer.setRepeats(false);
		
		
		mIntercept.addMouseListener( new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if ( ! isEnabled() ) {
					return;
				}

				// Outside pressed-action mode with a delay, a press does nothing; the change is
				// decided on release.
				if ( ( mDelayLength > 0 ) && ( mAllowPressed )) {
					mDelayTimer.start();
				}
			}


			@Override
			public void mouseReleased(MouseEvent e)
			{
				if ( ! isEnabled() ) {
					return;
				}

				if ( ! mAllowPressed ) {
					// Example: with MESSAGE_GOING_OFF and the switch ON, a popup is shown; with
					// the switch OFF, it flips straight to ON. MESSAGE_NEVER matches no branch, so
					// it always flips directly.
					if ( ( ( ( mMessageSwitchBehaviour == eMessageSwitchBehaviour.MESSAGE_GOING_OFF ) && ( GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON ) ) ||
							( ( mMessageSwitchBehaviour == eMessageSwitchBehaviour.MESSAGE_GOING_ON ) && ( GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF ) ) ||
							( mMessageSwitchBehaviour == eMessageSwitchBehaviour.MESSAGE_GOING_ON_OFF ) ) ) {
						SpawnMessage();

					} else {
						// Do the switch change
						DoSwitchChange();
					}
				} else {
					// Releasing before the delay elapses cancels the pending flip; if the timer
					// has already fired, stop has no effect. With a zero delay, the flip happens
					// on release instead.
					if ( mDelayLength > 0 ) {
						mDelayTimer.stop();
					} else {
						DoSwitchChange();
					}
				}
			}

		}
		);

	}



	public JComponent GetInterceptComponent()
	{
		return mIntercept;
	}



	/**
	 * Both delays are set because a Timer's first firing uses the initial delay. mDelayLength also
	 * decides whether the timer is used at all, so a value of 0 or less means no delay.
	 */
	public void SetDelayTime(int DelayTimeMillis)
	{
		mDelayTimer.setDelay( DelayTimeMillis );
		mDelayTimer.setInitialDelay( DelayTimeMillis );
		mDelayLength = DelayTimeMillis;
	}
	
	/**
	 * Reads the state from the wrapped switch and writes the opposite state back to it. States
	 * other than OFF and ON are left unchanged.
	 */
	protected void DoSwitchChange()
	{
		switch ( GetSwitchState() ) {
		case OFF:
			mWrappedSwitch.SetSwitchState( cGUICompileTimeConst.eSwitchState.ON ); 
			break;
		case ON:
			mWrappedSwitch.SetSwitchState( cGUICompileTimeConst.eSwitchState.OFF );
			break;
		}
	}
	
	
	/**
	 * While this is true, releases never spawn a confirmation message.
	 */
	public void SetPressedAction(boolean AllowPressed)
	{
		mAllowPressed = AllowPressed; 
	}



	public void SetMessage(iDirectPopupMessageParent MessageParent, iPopupMessage PopupMessage, String OffMessage, String OnMessage )
	{
		mMessageParent = MessageParent;
		mPopupMessage = PopupMessage;
		mOffMessage = OffMessage;
		mOnMessage = OnMessage;
	}



	/**
	 * The off message is shown while the switch is OFF, that is, when the user is asking to turn
	 * it on, and the on message is shown while it is ON.
	 */
	protected void SpawnMessage()
	{
		switch ( GetSwitchState() ) {

		case OFF:
			mPopupMessage.SetMessageString( (String) mOffMessage );
			break;
		case ON:
			mPopupMessage.SetMessageString( (String) mOnMessage );
			break;

		}

		mMessageParent.DisplayThisMessage( mPopupMessage, this );
	}



	@Override
	public cGUICompileTimeConst.eSwitchState GetSwitchState()
	{
		return mWrappedSwitch.GetSwitchState();
	}



	@Override
	public void SetSwitchState(cGUICompileTimeConst.eSwitchState State)
	{
		mWrappedSwitch.SetSwitchState( State );
	}

	
	
	/**
	 * Only a return flag of 0 on this decorator's own popup flips the switch; any other flag, or
	 * any other message, leaves the state unchanged.
	 */
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		if ( Message == mPopupMessage ) {
			switch ( ReturnFlag ) {
			case 0:
				switch ( GetSwitchState() )
				{
				case OFF:
					mWrappedSwitch.SetSwitchState( cGUICompileTimeConst.eSwitchState.ON ); 
					break;
				case ON:
					mWrappedSwitch.SetSwitchState( cGUICompileTimeConst.eSwitchState.OFF );
					break;
				}
				break;

			}
		}
	}



	/**
	 * This decorator hosts no popups itself: the close methods do nothing, and the display and
	 * query methods report false.
	 */
	public void CloseCurrentPopupMessage(iPopupMessage Message)
	{
	}

	public void CloseCurrentPopupMessage(iPopupMessage Message, int ReturnFlag)
	{
	}

	public boolean DisplayThisMessage(iPopupMessage Message)
	{
		return false;
	}

	public boolean DisplayThisMessage(iPopupMessage Message,
			iDirectPopupMessageParent OriginatingDirectPopupMessageParent) {
		return false;
	}

	public boolean ArePopupsActive() {
		return false;
	}

	public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes) {
	}

	/**
	 * Both are updated because the mouse handlers check this component's enabled state, while the
	 * wrapped switch draws its own.
	 */
	@Override
	public void setEnabled(boolean Enabled) {
		super.setEnabled(Enabled);
		mWrappedSwitch.setEnabled( Enabled );
	}

	/**
	 * Takes effect on the next mouse release.
	 */
	public void SetMessageSwitchBehaviour(eMessageSwitchBehaviour MessSB) {
		mMessageSwitchBehaviour = MessSB;
	}



}
