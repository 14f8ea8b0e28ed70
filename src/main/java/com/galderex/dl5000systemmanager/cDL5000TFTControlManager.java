/*
 * Keeps at most one user control connected to a rotary input at a time and queues the parameter
 * link commands that tie that control's audio net object to the host's "Control Surface TFT
 * Rotary" path and to a local mouse wheel net object. A control is connected by
 * ConnectThisController or by a mouse press through cWindowMouseListener. Either path first calls
 * DisconnectCurrentController, which queues unlink commands and clears mCurrentUserControl, and
 * then calls ConnectNewController, which sets the new current control and queues link commands.
 * Mouse wheel events move the value of cWindowBaseCRMContCDrv; its net object
 * cWindowBaseContCntrWithDeltaNetObject broadcasts each wheel delta on its tick. Wheel writes are
 * ignored until that net object has seen its initial enquiry reply, or a range followed by a
 * value, since the last Reset. All link commands reuse the single mParameterLinkingCommand, which
 * is filled in again before each queueing call.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cContCntrWithDeltaNetObject;
import com.galderex.ahnet.cContinuousControllerNetObject;
import com.galderex.ahnet.cMultiPoleSwitchNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.iContinuousControllerDeltaDriver;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultConstrainedRangeModel;
import com.galderex.gui.cNonLinearContCntrNetObject;
import com.galderex.gui.cScannedOnceContinuousControllerNetObject;
import com.galderex.gui.cScannedOnceContinuousControllerWithDeltaNetObject;
import com.galderex.gui.cScannedOnceNonLinearContCntrNetObject;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.gui.iConditionallyConnectingUserControl;
import com.galderex.gui.iMVCController;
import com.galderex.gui.iMouseWheelEventControl;
import com.galderex.gui.iMultiStageUserControl;
import com.galderex.gui.iNonDisconnectingUserControl;
import com.galderex.gui.iUserControl;
import com.galderex.gui.iUserControlConnectingMouseListener;
import com.galderex.gui.iUserControlManager;
import com.galderex.gui.iUserControlParent;
import com.galderex.ilive.cDL5000DiscoveryObject;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.MouseInputAdapter;

/**
 * The connect and disconnect logic below depends on mCurrentUserControl being the only connected
 * control, so every selection goes through DisconnectCurrentController before
 * ConnectNewController.
 */
public class cDL5000TFTControlManager implements iUserControlManager
{
	/**
	 * The counter is shared by every instance, so each manager gets a distinct wheel object name;
	 * incrementAndGet makes the first name end in 0001.
	 */
	private static AtomicInteger MOUSE_WHEEL_OBJECT_INDEX = new AtomicInteger();

	/**
	 * Set in the constructor before cWindowMouseListener is built, because that listener creates
	 * cWindowBaseCRMContCDrv, which reads this name for its net object.
	 */
	private final String mcWindowBaseCRMContCDrvNOName;

	private final cDL5000SystemManager mDL5000SystemManager;
	private final iTraceManager mTraceManager;
	private final cAHNet mAHNet;
	/**
	 * The plain prefix of the rotary link path, joined with no separator to "Control Surface TFT
	 * Rotary". It is null when the discovery object is missing or not connected, and then no
	 * listener or linking command is created.
	 */
	private final String mDL500HostName;
		
	private cWindowMouseListener mConnectToTFTRotaryListener;
	private cDisconectTFTAncestorListener mDisconectTFTAncestorListener;
	/**
	 * A single command object is reused for every link; each CreateRemove method sets all six
	 * fields again before each AddLinkCommandToList call.
	 */
	private final cParameterLinkingCommand mParameterLinkingCommand;
	
	/**
	 * Null when no control is connected. It is set only in ConnectNewController, and only for a
	 * control whose audio driver is non-null, and it is cleared at the end of each
	 * DisconnectCurrentController.
	 */
	protected iMVCController mCurrentUserControl;
	
	// Informed when a user control is claimed (selected)
	protected iUserControlParent mUserControlParent;

	/**
	 * Takes the trace manager, net and discovery data from the system manager. The wheel listener
	 * and linking command exist only when both the net and the host name are present; otherwise
	 * every CreateRemove method returns at once.
	 */
	public cDL5000TFTControlManager(cDL5000SystemManager DL5000SystemManager)
	{
		super();

		mDL5000SystemManager = DL5000SystemManager;
		mTraceManager = mDL5000SystemManager.GetTraceManager();
		mAHNet = mDL5000SystemManager.GetAHNet();
		
		cDL5000DiscoveryObject DL5000DiscoveryObject = mDL5000SystemManager.GetDL5000DiscoveryObject();
		if (DL5000DiscoveryObject != null && DL5000DiscoveryObject.GetIsUnitConnected())
		{
			mDL500HostName = DL5000DiscoveryObject.GetHostName();
		}
		else
		{
			// The trace uses the simple class name, obtained by stripping the package prefix and
			// its dot from the full name.
			cUtilityMethods.SendTrace(	getClass().getName().replace(getClass().getPackage().getName() + ".", "") +
					" created with a " +
					((DL5000DiscoveryObject == null) ? "Null" : ("" + DL5000DiscoveryObject.GetConnectionStatus() + 
					" DL5000DiscoveryObject")) +
					". TFT Rotary conection disabled.", 
					mTraceManager, 
					false);
			mDL500HostName = null;
		}

		// For this class the result is "cDL5000TFTControlManager:MouseWheelCCD:0001", which is 43
		// characters; %04d pads to at least four digits but grows beyond 9999.
		String Name = String.format(	"%s:MouseWheelCCD:%04d", 
									getClass().getName().replace(getClass().getPackage().getName() + ".", ""),
									MOUSE_WHEEL_OBJECT_INDEX.incrementAndGet());

		// Make sure it is not too long
		if (Name.length() >= 64)
		{
			// Keeps the last 59 characters (64 - 5), so the counter suffix survives. For example,
			// a 70 character name becomes substring(11).
			Name = Name.substring(Name.length() - 
								64 + 
								5);
		}
		mcWindowBaseCRMContCDrvNOName = Name;

		// Always created, even when linking is disabled, because it only triggers a disconnect and
		// does not itself link anything.
		mDisconectTFTAncestorListener = new cDisconectTFTAncestorListener();

		if (mAHNet != null && mDL500HostName != null)
		{
			mConnectToTFTRotaryListener = new cWindowMouseListener();
			mParameterLinkingCommand = new cParameterLinkingCommand();
		}
		else
		{
			mConnectToTFTRotaryListener = null;
			mParameterLinkingCommand = null;
		}
	}
	
	/**
	 * Disconnects with AvoidUnlinking true, so no unlink commands are queued during teardown. It
	 * then unregisters the wheel net object through the listener.
	 */
	public void Destruct()
	{
		if (mCurrentUserControl != null)
		{
			DisconnectCurrentController(true, true);
		}

		if (mConnectToTFTRotaryListener != null)
		{
			mConnectToTFTRotaryListener.Destruct();
			mConnectToTFTRotaryListener = null;
		}
	}
	
	public void SetUserControlParent(iUserControlParent UserControlParent)
	{
		mUserControlParent = UserControlParent;
	}
	
	/**
	 * Only acts when the given control is the connected one; it does a full disconnect, with
	 * unlinking.
	 */
	public void DisconnectThisController(iMVCController MVCController)
	{
		if (MVCController == mCurrentUserControl)
		{
			DisconnectCurrentController(	true,
											false);
			mCurrentUserControl = null;
		}
	}
	
	/**
	 * Uses an identity comparison, so a null argument is never reported as connected.
	 */
	public boolean IsThisControllerConnected(iMVCController MVCController)
	{
		if (MVCController != null && MVCController == mCurrentUserControl)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * If the current UserControl is the same as the newly
	 * selected one, this does a non full disconnect
	 * (multi stage controls advance to their next stage),
	 * otherwise the current UserControl is fully disconnected
	 * before the new one is connected.
	 * 
	 * @param MVCController
	 */
	public void ConnectThisController(iMVCController MVCController)
	{
		// A control that refuses to connect leaves the current control untouched, because the
		// check runs before any disconnect.
		if (MVCController instanceof iConditionallyConnectingUserControl && 
			!((iConditionallyConnectingUserControl) MVCController).ShouldUserControlConnect())
		{
			return;
		}

		// A non disconnecting control that is already connected stays connected
		if (mCurrentUserControl != null && 
				mCurrentUserControl == MVCController && 
				mCurrentUserControl instanceof iNonDisconnectingUserControl)
		{
			return;
		}
		
		// Captured before the disconnect, because DisconnectCurrentController sets
		// mCurrentUserControl to null. ConnectNewController compares against it to tell a repeat
		// selection from a switch.
		iMVCController FormerTFTControl = mCurrentUserControl;
		
		// Reselecting the same control does a partial disconnect, so a multi-stage control
		// advances a stage. Selecting a different control fully disconnects the old one.
		if (MVCController == mCurrentUserControl)
		{
			DisconnectCurrentController(false, false);
		}
		else
		{
			DisconnectCurrentController(true, false);
		}

		ConnectNewController(MVCController, FormerTFTControl);
	}
	
	public iMVCController GetCurrentlyConnectedController()
	{
		return mCurrentUserControl;		
	}
	
	/**
	 * Every Component gets the shared mouse listener, but only a control whose driver is an
	 * iContinuousControllerDriver also gets the wheel listener. Controllers that are not
	 * Components get neither.
	 */
	public void AddUserControlListener(iMVCController MVCController)
	{
		Component c = null;
		if (MVCController instanceof Component)
		{
			c = (Component) MVCController; 
			cUtilityMethods.AddMouseListenerToComponent(c, mConnectToTFTRotaryListener);
			if (MVCController.GetAudioDriver() instanceof iContinuousControllerDriver)
			{
				cUtilityMethods.AddMouseWheelListenerToComponent(c, mConnectToTFTRotaryListener);
			}
		}
	}
	
	/**
	 * found is true if either listener was attached and removed; only then is the control
	 * disconnected, and DisconnectThisController ignores it unless it is current.
	 */
	public void RemoveUserControlListener(iMVCController MVCController)
	{
		Component c = null;
		if (MVCController instanceof Component)
		{
			c = (Component) MVCController; 
			boolean found = cUtilityMethods.RemoveMouseListenerFromComponent(c, mConnectToTFTRotaryListener);
			if (MVCController.GetAudioDriver() instanceof iContinuousControllerDriver)
			{
				found |= cUtilityMethods.RemoveMouseWheelListenerFromComponent(c, mConnectToTFTRotaryListener);
			}
			if (found && c instanceof iMVCController)
			{
				DisconnectThisController((iMVCController) c);
			}
		}
	}

	/**
	 * Forwards the wheel event to the shared listener only while a control is connected and
	 * linking is enabled; a true result tells the caller the event was handled here.
	 */
	public boolean AreUserControlsActive(MouseWheelEvent e)
	{
		boolean result = false;
		if (mCurrentUserControl != null && mConnectToTFTRotaryListener != null)
		{
			mConnectToTFTRotaryListener.mouseWheelMoved(e);
			result = true;
		} 
		else
		{
			result = false;
		}
		return result;
	}
	
	/* ------------------------------------------------- Private Methods ------------------------------------------------ */
	
	public void DisconnectCurrentController(boolean FullDisconnectOfUserControl, boolean AvoidUnlinking)
	{
		cNetObject AudioObject = null;
		if (mCurrentUserControl != null)
		{
			if (mCurrentUserControl instanceof JComponent)
			{
				JComponent JCurrentUserControl = (JComponent) mCurrentUserControl;
				// Removed first, so that later removing this control from its window cannot
				// trigger a disconnect meant for whichever control is current then.
				JCurrentUserControl.removeAncestorListener(mDisconectTFTAncestorListener);
			}
			
			// Do not attempt unlinking if the TFT driver is null
			if (mCurrentUserControl.GetAudioDriver() != null)
			{
				AudioObject = mCurrentUserControl.GetAudioDriver().GetAudioObject();
				
				// The driver may have no audio object
				if (AudioObject != null)
				{
					// The trace is sent only when the caller did not ask to skip unlinking, that
					// is, when the skip came from an unregistered object or the session flag.
					if (!AudioObject.IsRegistered() || AvoidUnlinking || mDL5000SystemManager.GetSessionFlag() == -1)
					{
						if (!AvoidUnlinking)
						{
							cUtilityMethods.SendTrace(	"AudioObject:" + AudioObject.GetObjectName() + 
															" Is unregistered. Avoiding unlink CreateAssigns", 
															mTraceManager,
															false);
						}
					}
					else if (AudioObject instanceof cNonLinearContCntrNetObject || 
							 AudioObject instanceof cScannedOnceNonLinearContCntrNetObject)
					{
						CreateRemoveNonLinearControllerTFTRotaryAssigns(AudioObject.GetObjectName(), 255);
					}
					else if (AudioObject instanceof cContCntrWithDeltaNetObject || 
							 AudioObject instanceof cScannedOnceContinuousControllerWithDeltaNetObject)
					{
						CreateRemoveDeltaControllerTFTRotaryAssigns(AudioObject.GetObjectName(), 255);
					}
					else if (AudioObject instanceof cContinuousControllerNetObject || 
							 AudioObject instanceof cScannedOnceContinuousControllerNetObject)
					{
						CreateRemoveContinuousControllerTFTRotaryAssigns(AudioObject.GetObjectName(), 255);
					}
					else if (AudioObject instanceof cMultiPoleSwitchNetObject)
					{
						CreateRemoveMultiPoleSwitchTFTRotaryAssigns(AudioObject.GetObjectName(), 255);
					}
					else
					{
						cUtilityMethods.SendTrace(	getClass().getName() + "::DisconnectCurrentController(" +	
													FullDisconnectOfUserControl + ", " +AvoidUnlinking + ")" +
													" called with an incorrect AudioObject:" + AudioObject.getClass().getName(), 
													mTraceManager, 
													true);
					}
					
					// Reset as soon as possible
					if (mConnectToTFTRotaryListener != null)
					{
						mConnectToTFTRotaryListener.Reset();
					}
					
					// A partial disconnect of a multi-stage control takes the else branch and is
					// deselected here, before it is advanced below.
					if (FullDisconnectOfUserControl && mCurrentUserControl instanceof iMultiStageUserControl)
					{
						iMultiStageUserControl MultiStageUserControl = (iMultiStageUserControl) mCurrentUserControl;
						MultiStageUserControl.FullDisconnectOfuserControl();
					}
					else
					{
						if (mCurrentUserControl instanceof JComponent)
						{
							SetJComponentUserSelected((JComponent)mCurrentUserControl, false);
						}					
					}
				}
			}
		}

		// Runs even when the driver or audio object was null, so a multi-stage control still
		// advances on a repeat selection.
		if (mCurrentUserControl instanceof iMultiStageUserControl && !FullDisconnectOfUserControl)
		{
			iMultiStageUserControl MulitStageUserControl = (iMultiStageUserControl) mCurrentUserControl;
			MulitStageUserControl.AdvanceCurrentUserControl();
		}
		mCurrentUserControl = null;
	}

	/**
	 * 
	 * @param NewUserControl
	 */
	private void ConnectNewController(iMVCController NewUserControl, iMVCController FormerTFTControl)
	{
		// Checked again here because the mouse press path reaches this method without checking
		// first; by then the previous control has already been disconnected.
		if (NewUserControl instanceof iConditionallyConnectingUserControl && 
			!((iConditionallyConnectingUserControl) NewUserControl).ShouldUserControlConnect())
		{
			return;
		}

		// Trace of a repeat selection: the same ordinary control was just partially disconnected,
		// so returning here leaves it disconnected, and a second click deselects it. A multi-stage
		// control stays connected unless its sequence has completed.
		if (FormerTFTControl instanceof iMultiStageUserControl)
		{
			if (FormerTFTControl == NewUserControl)
			{
				iMultiStageUserControl CurrentMultiStageUserControl = (iMultiStageUserControl) FormerTFTControl;
				if (CurrentMultiStageUserControl.HasSequenceCompleted())
				{
					return;
				}
			}
		}
		else
		{		
			if (FormerTFTControl == NewUserControl)
			{
				return;
			}
		}
		
		// Never connect a disabled iMVCController
		if (NewUserControl instanceof Component && !((Component)NewUserControl).isEnabled())
		{
			return;
		}

		// A negative model range is invalid, report it and do not connect
		if (NewUserControl.GetModelRange() < 0)
		{
			if (mTraceManager != null)
			{
				StringBuffer b = new StringBuffer();
				b.append(NewUserControl.getClass().getName());
				b.append(".GetModelRange(): ");
				b.append(NewUserControl.GetModelRange());
				b.append(" ");
				if (NewUserControl.GetAudioDriver() == null)
				{
					b.append("null Audio Driver");
				}
				else
				{
					b.append(NewUserControl.GetAudioDriver().GetAudioObject().GetObjectName());
				}
				mTraceManager.TraceError(b.toString());
			}
			return;
		}

		cNetObject AudioObject = null;
		// mCurrentUserControl is set before the audio object check, so a control with a driver but
		// no audio object becomes current without a highlight or links.
		if (NewUserControl.GetAudioDriver() != null)
		{
			mCurrentUserControl = NewUserControl;
			AudioObject = NewUserControl.GetAudioDriver().GetAudioObject();
		
			if (AudioObject != null)
			{
				// The ancestor listener makes removing the control from a showing hierarchy
				// disconnect it.
				if (mCurrentUserControl instanceof JComponent)
				{
					JComponent JCurrentUserControl = (JComponent) mCurrentUserControl;
					JCurrentUserControl.addAncestorListener(mDisconectTFTAncestorListener);
					SetJComponentUserSelected(JCurrentUserControl, true);
				}
				
				// Only registered objects can be linked
				if (AudioObject.IsRegistered())
				{
					if (AudioObject instanceof cNonLinearContCntrNetObject || 
						AudioObject instanceof cScannedOnceNonLinearContCntrNetObject)
					{
						CreateRemoveNonLinearControllerTFTRotaryAssigns(AudioObject.GetObjectName(), 0);
					}
					else if (AudioObject instanceof cContCntrWithDeltaNetObject || 
							 AudioObject instanceof cScannedOnceContinuousControllerWithDeltaNetObject)
					{
						CreateRemoveDeltaControllerTFTRotaryAssigns(AudioObject.GetObjectName(), 0);
					}
					else if (AudioObject instanceof cContinuousControllerNetObject || 
							 AudioObject instanceof cScannedOnceContinuousControllerNetObject)
					{
						CreateRemoveContinuousControllerTFTRotaryAssigns(AudioObject.GetObjectName(), 0);
					}
					else if (AudioObject instanceof cMultiPoleSwitchNetObject)
					{
						CreateRemoveMultiPoleSwitchTFTRotaryAssigns(AudioObject.GetObjectName(), 0);
					}
					else
					{
						cUtilityMethods.SendTrace(getClass().getName() + "::ConnectNewController() called with an incorrect AudioObject:" + AudioObject.getClass().getName(), mTraceManager, true);	
					}
				}
				else
				{
					cUtilityMethods.SendTrace(	"AudioObject:" + AudioObject.GetObjectName() + 
													" Is unregistered. Avoiding link CreateAssigns", 
													mTraceManager,
													false);
				}
			}
		}
	}
		
	/**
	 * The parent is told of a claim only when a control is selected, and before its look changes.
	 */
	private void SetJComponentUserSelected(JComponent Comp, boolean Selected)
	{
		if (Selected)
		{
			mUserControlParent.UserControlClaimed();
		}
		SetJComponentSelected(Comp, Selected);
	}

	/**
	 * Swing components are changed only on the event dispatch thread, so other callers queue the
	 * change with invokeLater; the parameters are final for the Runnable. An iUserControl draws
	 * its own selected state, and other components get a cIdentity background color.
	 */
	private void SetJComponentSelected(final JComponent Comp, final boolean Selected)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			if (Comp instanceof iUserControl)
			{
				((iUserControl) Comp).SetUserControlSelected(Selected);
			}
			else
			{
				if (Selected)
				{
					Comp.setBackground(cIdentity.TFT_ROTARY_SELECTED_WIDGET_COLOR);
				}
				else
				{
					Comp.setBackground(cIdentity.TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
				}
			}
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					if (Comp instanceof iUserControl)
					{
						((iUserControl) Comp).SetUserControlSelected(Selected);
					}
					else
					{
						if (Selected)
						{
							Comp.setBackground(cIdentity.TFT_ROTARY_SELECTED_WIDGET_COLOR);
						}
						else
						{
							Comp.setBackground(cIdentity.TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
						}
					}
				}
			});
		}
	}
	
	/**
	 * The rotary path is the source and the object is the destination, with parameter 32772 at
	 * both ends and mSyncToSource 0. The same link is then repeated from the wheel object when one
	 * exists.
	 */
	private void CreateRemoveDeltaControllerTFTRotaryAssigns(String ObjectName, int RemoveLinks)
	{
		if (mParameterLinkingCommand == null)
		{
			return;
		}
		
		mParameterLinkingCommand.mSourcePath = mDL500HostName + "Control Surface TFT Rotary";
		mParameterLinkingCommand.mSourceParameter = 32772;
		mParameterLinkingCommand.mDestinationPath = ObjectName;
		mParameterLinkingCommand.mDestinationParameter = 32772;
		mParameterLinkingCommand.mSyncToSource = 0;
		mParameterLinkingCommand.mRemoveLink = RemoveLinks;
		
		// Every call in the delta and multi-pole methods passes false here, while the continuous
		// and nonlinear methods pass true for the second call of each pair.
		mAHNet.GetSystemBuilder().AddLinkCommandToList(mParameterLinkingCommand, false);
		
		// Also link the local mouse wheel controller, if there is one
		if (mConnectToTFTRotaryListener != null && mConnectToTFTRotaryListener.GetAudioDriver() != null)
		{
			mParameterLinkingCommand.mSourceParameter = 32772;
			mParameterLinkingCommand.mDestinationParameter = 32772;
			mParameterLinkingCommand.mSourcePath = mConnectToTFTRotaryListener.GetAudioDriver().GetAudioObject().GetObjectName();
			mParameterLinkingCommand.mDestinationPath = ObjectName;
			mParameterLinkingCommand.mSyncToSource = 0;
			mParameterLinkingCommand.mRemoveLink = RemoveLinks;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(mParameterLinkingCommand, false);
		}
	}

	/**
	 * The object is the source here, with the rotary and then the wheel object as destinations,
	 * and mSyncToSource 255. Parameter 32773 goes to 32770, and 32772 goes to 32768.
	 */
	private void CreateRemoveNonLinearControllerTFTRotaryAssigns(String ObjectName, int RemoveLinks) 
	{
		if (mParameterLinkingCommand == null)
		{
			return;
		}

		mParameterLinkingCommand.mSourceParameter = 32773;
		mParameterLinkingCommand.mDestinationParameter = 32770;
		mParameterLinkingCommand.mSourcePath = ObjectName;
		mParameterLinkingCommand.mDestinationPath = mDL500HostName + "Control Surface TFT Rotary";
		mParameterLinkingCommand.mSyncToSource = 255;
		mParameterLinkingCommand.mRemoveLink = RemoveLinks;
		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(mParameterLinkingCommand, false);
		
		mParameterLinkingCommand.mSourceParameter = 32772;
		mParameterLinkingCommand.mDestinationParameter = 32768;
		mParameterLinkingCommand.mSourcePath = ObjectName;
		mParameterLinkingCommand.mDestinationPath = mDL500HostName + "Control Surface TFT Rotary";
		mParameterLinkingCommand.mSyncToSource = 255;
		mParameterLinkingCommand.mRemoveLink = RemoveLinks;
		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(mParameterLinkingCommand, true);
		
		// Also link the local mouse wheel controller, if there is one
		if (mConnectToTFTRotaryListener != null && mConnectToTFTRotaryListener.GetAudioDriver() != null)
		{
			mParameterLinkingCommand.mSourceParameter = 32773;
			mParameterLinkingCommand.mDestinationParameter = 32770;
			mParameterLinkingCommand.mSourcePath = ObjectName;
			// The destination is the wheel driver's own net object, which ends up both linked to
			// the rotary path and receiving from the selected object.
			mParameterLinkingCommand.mDestinationPath = mConnectToTFTRotaryListener.GetAudioDriver().GetAudioObject().GetObjectName();
			mParameterLinkingCommand.mSyncToSource = 255;
			mParameterLinkingCommand.mRemoveLink = RemoveLinks;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(mParameterLinkingCommand, false);
			
			mParameterLinkingCommand.mSourceParameter = 32772;
			mParameterLinkingCommand.mDestinationParameter = 32768;
			mParameterLinkingCommand.mSourcePath = ObjectName;
			mParameterLinkingCommand.mDestinationPath = mConnectToTFTRotaryListener.GetAudioDriver().GetAudioObject().GetObjectName();
			mParameterLinkingCommand.mSyncToSource = 255;
			mParameterLinkingCommand.mRemoveLink = RemoveLinks;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(mParameterLinkingCommand, true);
		}
	}

	/**
	 * Same shape as the nonlinear method, but parameter 32770 maps to 32770 and 32768 maps to
	 * 32768, from the object to the rotary path and then to the wheel object.
	 */
	private void CreateRemoveContinuousControllerTFTRotaryAssigns(	String ObjectName,
																int RemoveLinks)
	{
		if (mParameterLinkingCommand == null)
		{
			return;
		}

		mParameterLinkingCommand.mSourceParameter = 32770;
		mParameterLinkingCommand.mDestinationParameter = 32770;
		mParameterLinkingCommand.mSourcePath = ObjectName;
		mParameterLinkingCommand.mDestinationPath = mDL500HostName + "Control Surface TFT Rotary";
		mParameterLinkingCommand.mSyncToSource = 255;
		mParameterLinkingCommand.mRemoveLink = RemoveLinks;
		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(mParameterLinkingCommand, false);
		
		mParameterLinkingCommand.mSourceParameter = 32768;
		mParameterLinkingCommand.mDestinationParameter = 32768;
		mParameterLinkingCommand.mSourcePath = ObjectName;
		mParameterLinkingCommand.mDestinationPath = mDL500HostName + "Control Surface TFT Rotary";
		mParameterLinkingCommand.mSyncToSource = 255;
		mParameterLinkingCommand.mRemoveLink = RemoveLinks;
		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(mParameterLinkingCommand, true);
		
		// Also link the local mouse wheel controller, if there is one
		if (mConnectToTFTRotaryListener != null && mConnectToTFTRotaryListener.GetAudioDriver() != null)
		{
			mParameterLinkingCommand.mSourceParameter = 32770;
			mParameterLinkingCommand.mDestinationParameter = 32770;
			mParameterLinkingCommand.mSourcePath = ObjectName;
			mParameterLinkingCommand.mDestinationPath = mConnectToTFTRotaryListener.GetAudioDriver().GetAudioObject().GetObjectName();
			mParameterLinkingCommand.mSyncToSource = 255;
			mParameterLinkingCommand.mRemoveLink = RemoveLinks;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(mParameterLinkingCommand, false);
			
			mParameterLinkingCommand.mSourceParameter = 32768;
			mParameterLinkingCommand.mDestinationParameter = 32768;
			mParameterLinkingCommand.mSourcePath = ObjectName;
			mParameterLinkingCommand.mDestinationPath = mConnectToTFTRotaryListener.GetAudioDriver().GetAudioObject().GetObjectName();
			mParameterLinkingCommand.mSyncToSource = 255;
			mParameterLinkingCommand.mRemoveLink = RemoveLinks;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(mParameterLinkingCommand, true);
		}
	}

	/**
	 * Like the delta method, the rotary and then the wheel object are sources with mSyncToSource
	 * 0, but parameter 32772 goes to the object's parameter 32769.
	 */
	private void CreateRemoveMultiPoleSwitchTFTRotaryAssigns(String ObjectName, int RemoveLinks)
	{
		if (mParameterLinkingCommand == null)
		{
			return;
		}

		mParameterLinkingCommand.mSourcePath = mDL500HostName + "Control Surface TFT Rotary";
		mParameterLinkingCommand.mSourceParameter = 32772;
		mParameterLinkingCommand.mDestinationPath = ObjectName;
		mParameterLinkingCommand.mDestinationParameter = 32769;
		mParameterLinkingCommand.mSyncToSource = 0;
		mParameterLinkingCommand.mRemoveLink = RemoveLinks;

		mAHNet.GetSystemBuilder().AddLinkCommandToList(mParameterLinkingCommand, false);

		// Also link the local mouse wheel controller, if there is one
		if (mConnectToTFTRotaryListener != null && 
			mConnectToTFTRotaryListener.GetAudioDriver() != null)
		{
			mParameterLinkingCommand.mSourcePath = mConnectToTFTRotaryListener.GetAudioDriver().GetAudioObject().GetObjectName();
			mParameterLinkingCommand.mSourceParameter = 32772;
			mParameterLinkingCommand.mDestinationPath = ObjectName;
			mParameterLinkingCommand.mDestinationParameter = 32769;
			mParameterLinkingCommand.mSyncToSource = 0;
			mParameterLinkingCommand.mRemoveLink = RemoveLinks;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(mParameterLinkingCommand, false);
		}
	}	
	
	/**
	 * Only ancestorRemoved acts. The listener is attached only to the current control (added in
	 * ConnectNewController, removed in DisconnectCurrentController), so the disconnect here
	 * targets that control.
	 */
	private class cDisconectTFTAncestorListener implements AncestorListener
	{
		@Override
		public void ancestorAdded(AncestorEvent event)
		{
		}

		@Override
		public void ancestorMoved(AncestorEvent event)
		{
		}

		@Override
		public void ancestorRemoved(AncestorEvent event)
		{
			JComponent Comp = (JComponent)event.getSource();
			// Only a control that is no longer showing is disconnected, and it is disconnected
			// fully, with unlinking.
			if (!Comp.isShowing())
			{
				DisconnectCurrentController(true, false);
			}
		}
	}
	
	/**
	 * Construction is from the enclosing cDL5000TFTControlManager
	 */
	private class cWindowMouseListener extends MouseInputAdapter implements MouseWheelListener, iMVCController, iUserControlConnectingMouseListener
	{
		/**
		 * The wheel's own range model and driver; it is null when cDefines.ARE_WE_EXECUTING_ON_SBC
		 * is true, and then wheel movement reaches only iMouseWheelEventControl controls.
		 */
		private final cWindowBaseCRMContCDrv mWindowBaseCRMContCDrv;	
		
		/**
		 * The driver, and with it its net object, is created while the registry router's message
		 * polling is locked; the finally block releases the lock even if construction throws.
		 */
		public cWindowMouseListener()
		{
			if (!cDefines.ARE_WE_EXECUTING_ON_SBC)
			{
				mAHNet.GetRegistryRouter().MessagesPollLock();
				try
				{
					mWindowBaseCRMContCDrv = new cWindowBaseCRMContCDrv();
				}
				finally
				{
					mAHNet.GetRegistryRouter().MessagesPollUnLock();
				}
			}
			else
			{
				mWindowBaseCRMContCDrv = null;
			}
		}
		
    	/**
    	 * Repeats the ConnectThisController sequence for the pressed source, but without the early
    	 * conditional check, so a refusing control still causes the previous one to be
    	 * disconnected.
    	 */
    	@Override
        public void mousePressed(MouseEvent MouseDownEvent)
        {
        	// Don't connect the TFT rotary on a middle button press
        	if (MouseDownEvent.getButton() == MouseEvent.BUTTON2)
        	{
        		return;
        	}
        	
        	Object ContinuousControl = MouseDownEvent.getSource();
		
    		// A non disconnecting control that is already connected stays connected
    		if (mCurrentUserControl != null && 
    				mCurrentUserControl == ContinuousControl && 
    				mCurrentUserControl instanceof iNonDisconnectingUserControl)
    		{
    			return;
    		}

		// Press sources that are not iMVCControllers are ignored, and the current control is left
		// connected.
		if (ContinuousControl instanceof iMVCController)
		{
			iMVCController FormerTFTControl = mCurrentUserControl;
			if (ContinuousControl == mCurrentUserControl)
			{
				DisconnectCurrentController(false, false);
			}
			else
			{
				DisconnectCurrentController(true, false);
			}
			
			ConnectNewController((iMVCController)ContinuousControl, FormerTFTControl);
			// Only a warning: a connected control with no wheel listeners can still be changed
			// from the rotary through the links, but not by the mouse wheel.
			if (mCurrentUserControl instanceof Component)
			{
				if (((Component)mCurrentUserControl).getMouseWheelListeners().length == 0)
				{
					if (mTraceManager != null)
					{
						mTraceManager.Trace("" + mCurrentUserControl.getClass().getName() + " is now TFT Active but does NOT have any MouseWheelListeners.");
					}
					else
					{
						System.out.println("" + mCurrentUserControl.getClass().getName() + " is now TFT Active but does NOT have any MouseWheelListeners.");
					}
				}
			}
		}
        }
    	
		/**
		 * The wheel changes the wheel driver's value, not the control's; the links queued at
		 * connect time carry the value on. Controls whose driver is not a continuous controller,
		 * or any control when the wheel driver is null, fall through to ClaimMouseWheelEvent.
		 */
		@Override
		public void mouseWheelMoved(MouseWheelEvent e)
		{
			if (mWindowBaseCRMContCDrv != null && mCurrentUserControl != null && 
				mCurrentUserControl.GetAudioDriver() instanceof iContinuousControllerDriver)
			{ 
				// Values cannot be written until the initial enquiry is complete
				if (!mWindowBaseCRMContCDrv.GetInitialEnquiryComplete())
				{
					return;	
				}
				
				// The wheel rotation is inverted relative to the controller value
				int Rotation = (e.getWheelRotation() * -1);
				int Value = mWindowBaseCRMContCDrv.ReadControllerValue();
				
				if (Value == 0 && mWindowBaseCRMContCDrv.GetControllerLevelType())
				{
					Value = mWindowBaseCRMContCDrv.GetControllerRangeLower();
				}
				
				// Faster wheel movement takes larger steps through the range
				int ScaleModifier;
				
				// Example with range 0 to 1000 and value 500: a rotation of magnitude 0 or 1 steps
				// by 1000/256+1=4, so 500 becomes 504; magnitude 2 steps by 16; magnitude 3 or
				// more steps by 63, so a Rotation of -3 gives 500-189=311. A zero range always
				// steps by 1.
				switch (Math.abs(Rotation))
				{
					case 0 :
					case 1 :
						ScaleModifier = ((mWindowBaseCRMContCDrv.GetControllerRangeUpper() - 
										  mWindowBaseCRMContCDrv.GetControllerRangeLower()) / 256) + 1; 
						break;
					case 2 :
						ScaleModifier = ((mWindowBaseCRMContCDrv.GetControllerRangeUpper() - 
										  mWindowBaseCRMContCDrv.GetControllerRangeLower()) / 64) + 1; 
						break;
					default :
						ScaleModifier = ((mWindowBaseCRMContCDrv.GetControllerRangeUpper() - 
										  mWindowBaseCRMContCDrv.GetControllerRangeLower()) / 16) + 1; 
						break;
				}

				mWindowBaseCRMContCDrv.WriteControllerValue(Value + (Rotation * ScaleModifier));
				// The delta is only stored here; the net object sends it on its next ActionTick.
				mWindowBaseCRMContCDrv.WriteControllerDelta(Rotation);
			}
			else if (mCurrentUserControl instanceof iMouseWheelEventControl)
			{
				iMouseWheelEventControl MouseWheelEventControl = (iMouseWheelEventControl) mCurrentUserControl;
				MouseWheelEventControl.ClaimMouseWheelEvent(e);
			}
		}	
		
		/**
		 * Clears the enquiry state of the wheel net object through the driver; it does nothing
		 * when there is no driver.
		 */
		protected void Reset()
		{
			if (mWindowBaseCRMContCDrv != null)
			{
				mWindowBaseCRMContCDrv.Reset();
			}			
		}
		
		/* ----------------------------------- iMVCController ----------------------------------- */

		@Override
		public iContinuousControllerDriver GetAudioDriver()
		{
			return mWindowBaseCRMContCDrv;
		}

		/**
		 * Upper minus lower, so a range of 0 to 1000 gives 1000; it is 0 when there is no driver.
		 */
		@Override
		public int GetModelRange()
		{
			if (mWindowBaseCRMContCDrv != null)
			{
				return (mWindowBaseCRMContCDrv.GetControllerRangeUpper() -
						mWindowBaseCRMContCDrv.GetControllerRangeLower());
			}
			else
			{
				return 0;
			}
		}

		/**
		 * Only a registered driver is destructed, which unregisters its net object and drops it.
		 */
		public void Destruct()
		{
			if (mWindowBaseCRMContCDrv != null && 
				mWindowBaseCRMContCDrv.IsRegistered())
			{
				mWindowBaseCRMContCDrv.Destruct();
			}
		}
		
		public boolean IsRegistered()
		{
			boolean result;
			if (mWindowBaseCRMContCDrv != null)
			{
				result = mWindowBaseCRMContCDrv.IsRegistered();
			}
			else
			{
				result = false;
			}
			return result;
		}
	}
	
	/**
	 * Range model and driver for the mouse wheel controller
	 */
	private class cWindowBaseCRMContCDrv 
							extends cDefaultConstrainedRangeModel 
							implements iCRMContCDrv, iContinuousControllerDeltaDriver
	{		
		/**
		 * Created in the constructor with this driver as its controller; Destruct unregisters it
		 * and sets it to null.
		 */
		private cWindowBaseContCntrWithDeltaNetObject mWindowBaseContCntrWithDeltaNetObject;
		/**
		 * Set by WriteControllerDelta and cleared by GetAndClearDelta, so each wheel delta is
		 * broadcast at most once; a second write before a tick overwrites the first.
		 */
		private boolean mDeltaSet;
		private int mDelta;
		
		/**
		 * The range is set later by WriteControllerRange.
		 */
		public cWindowBaseCRMContCDrv()
		{
			super(0, 0, 0);
			mWindowBaseContCntrWithDeltaNetObject = new cWindowBaseContCntrWithDeltaNetObject(	mAHNet, 
																								mcWindowBaseCRMContCDrvNOName, 
																								this, 
																								mTraceManager);
		}
		
		/**
		 * Writes the inherited minimum and maximum directly and fires a range change; LevelType is
		 * ignored.
		 */
		@Override
		public void WriteControllerRange(int ControllerRangeLower, int ControllerRangeUpper, boolean LevelType)
		{
			minimum = ControllerRangeLower;
			maximum = ControllerRangeUpper;
			fireRangeStateChanged();
		}

		@Override
		public void WriteControllerFaderNULL(boolean NullModeEnabled)
		{
			// Not supported
		}

		/**
		 * Values are dropped until the net object reports that its initial enquiry is complete.
		 */
		public void SetControllerValueFromMouseWheel(int value)
		{
			if (GetInitialEnquiryComplete())
			{
				WriteControllerValue(value);
			}			
		}

		@Override
		public synchronized void WriteControllerDelta(int delta) 
		{
			mDelta = delta;
			mDeltaSet = true;
		}

		public boolean IsNewDelta() 
		{
			return mDeltaSet;
		}

		/**
		 * Synchronized with WriteControllerDelta, so the flag and value are read and cleared
		 * together.
		 */
		public synchronized int GetAndClearDelta() 
		{
			mDeltaSet = false;
			return mDelta;
		}

		/* -------------------------------------------- a minimal iCRMContCDrv ------------------------------------------------ */

		@Override
		public int WriteControllerValue(int value) 
		{
			// Returns the value the model holds after setValue, which callers can compare with
			// what they asked for.
			setValue(value);
			return ReadControllerValue();
		}

		@Override
		public int ReadControllerValue()
		{
			return getValue();
		}

		@Override
		public int GetControllerRangeLower() 
		{
			return minimum;
		}

		@Override
		public int GetControllerRangeUpper() 
		{
			return maximum;
		}
		
		@Override
		public boolean GetControllerLevelType()
		{
			// Always false, so the wheel handler never substitutes the lower range bound for a
			// zero value.
			return false;
		}
		
		@Override
		public int ReadControllerTouched()
		{
			return 0;
		}

		/* ----------------------------------- iContinuousControllerDeltaDriver ----------------------------------- */
		
		@Override
		public cNetObject GetAudioObject()
		{
			return mWindowBaseContCntrWithDeltaNetObject;
		}
		
		public void Destruct()
		{
			if (mWindowBaseContCntrWithDeltaNetObject != null)
			{
				mWindowBaseContCntrWithDeltaNetObject.Unregister();
				mWindowBaseContCntrWithDeltaNetObject = null;
			}
		}
		
		public boolean IsRegistered()
		{
			return (mWindowBaseContCntrWithDeltaNetObject == null) ? false : mWindowBaseContCntrWithDeltaNetObject.IsRegistered();
		}
		
		public String GetObjectName()
		{
			String result;
			if (mWindowBaseContCntrWithDeltaNetObject != null)
			{
				result = mWindowBaseContCntrWithDeltaNetObject.GetObjectName();
			}
			else
			{
				result = null;
			}
			return result;
		}
		
		/**
		 * Delegates to the net object, which clears its range and enquiry flags.
		 */
		protected void Reset()
		{
			mWindowBaseContCntrWithDeltaNetObject.Reset();
		}

		public boolean GetInitialEnquiryComplete()
		{
			return mWindowBaseContCntrWithDeltaNetObject.GetInitialEnquiryComplete();
		}
	}

	/**
	 * Net object for the mouse wheel controller, which also broadcasts deltas
	 */
	private class cWindowBaseContCntrWithDeltaNetObject extends cContCntrWithDeltaNetObject
	{
		// Tracks whether the range and value have been received since the last Reset
		private volatile boolean mInitialEnquiryComplete;
		/**
		 * Set by a method 32770 message while the enquiry is incomplete; a later 32768 message
		 * completes the enquiry only if this is set.
		 */
		private volatile boolean mRangeSet;
		
		/**
		 * The same driver that was passed to the superclass, kept so ActionTick can read and clear
		 * pending deltas.
		 */
		private final cWindowBaseCRMContCDrv mWindowBaseCRMContCDrv;
		
		public cWindowBaseContCntrWithDeltaNetObject(	cAHNet AHNet,
													String ObjectName,
													cWindowBaseCRMContCDrv WindowBaseCRMContCDrv,
													iTraceManager TraceManager)
		{
			super(AHNet, ObjectName, WindowBaseCRMContCDrv, TraceManager);
			mWindowBaseCRMContCDrv = WindowBaseCRMContCDrv;
		}
		
		protected void Reset()
		{
			mRangeSet = false;
			mInitialEnquiryComplete = false;
		}
		
		public boolean GetInitialEnquiryComplete()
		{
			return mInitialEnquiryComplete;
		}
		
		/**
		 * After the superclass tick, any pending wheel delta is broadcast, so wheel steps go out
		 * at the tick rate.
		 */
		@Override
		protected void ActionTick()
		{
			super.ActionTick();
			if (mWindowBaseCRMContCDrv.IsNewDelta())
			{
				InformObjectsOfNewControllerDelta();
			}
		}

		private void InformObjectsOfNewControllerDelta() 
		{
			// Sends a two byte message with method 32772 whose data is the delta written as a WORD
			// at offset 0; reading the delta also clears the pending flag.
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 32772;
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(mWindowBaseCRMContCDrv.GetAndClearDelta(), 0);
		
			// This is so objects that are listening to deltas are informed
			InformOtherObjects(mMessage);
		}
		
    	@Override
		public void EntrypointMessage(cAHNetMessage Message)
		{
    		// Copied before the superclass handles the message, so the switch below reads the
    		// fields as they arrived, whatever the superclass does to Message.
    		cAHNetMessage Original = new cAHNetMessage(mTraceManager);
    		Original.Copy(Message);
    		
    		// Let the superclass handle the Message
    		super.EntrypointMessage(Message);
    		
			// The enquiry completes either on a method 6 message naming method 32772, or on 32770
			// followed by 32768. A 32768 that arrives before any 32770 does not complete it, and
			// once it is complete only Reset clears it.
			switch (Original.mMethod)
			{
				case 6 :
					// Enquiry: skip three 2 byte fields to reach the enquired method
					int Offset = 0;
					Offset += 2;
					Offset += 2;
					Offset += 2;
		        	// Offset is 6 here, after the three skipped two byte fields.
		        	int SourceMethod = Original.GetDataBufferUWORD(Offset);
					if (SourceMethod == 32772)
					{
						mInitialEnquiryComplete = true;
					}
					break;

				case 32768 :
					// Only accept the value once the range has been set
					if (!mInitialEnquiryComplete && mRangeSet)
					{
						mInitialEnquiryComplete = true;
					}
					break;
					
				case 32770 :
					if (!mInitialEnquiryComplete)
					{
						mRangeSet = true;
					}
					break;
			}
		}
	}
}
