/*
 * Base for menu handlers that swap the panel shown by a display driver when a registered component
 * is clicked. Each wrapper's component shares one mouse listener, which finds the wrapper's index
 * and passes it to CanChangeLayer. That method lets an iScreenModeWindow panel decide, or else
 * calls ChangeLayerNow to hide the old panel, set the new state and add and show a freshly built
 * panel. Destruct unhooks everything once, and finalize traces handlers that were never
 * destructed. GetJob tracks pre-create jobs until JobFinished drops them.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cPreCreateManager;
import com.galderex.common.iPreCreateJob;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.cUserProfileManager;
import com.galderex.ilive.cWindowBase;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

public abstract class cMenuHandlerBase implements iMenuHandler {


	protected iDisplayDriver mDisplayDriver;
	protected iTraceManager mTraceManager;

	/**
	 * Set only at the end of Destruct; it makes repeat calls return early and is read by finalize
	 * and HaveWeBeenDestroyedYet.
	 */
	private AtomicBoolean ObjectHasBeenDestroyed = new AtomicBoolean( false );



	protected cDL5000SystemManager mDL5000SystemManager;

	/**
	 * StateChangeRequired compares requests against this value minus one, so state 3 matches
	 * request 2.
	 */
	protected int mCurrentState;

	protected JPanel mCurrentPanel;



	protected final ArrayList<iPreCreateJob> mJobListOfAllJobs = new ArrayList<iPreCreateJob>( 1 );

	/**
	 * Each element's component has mChangeMenuLayerListener attached, and the element's position
	 * is the MenuLayerIndex used by CanChangeLayer and ChangeLayerNow.
	 */
	protected Vector<cChangeMenuLayerWrapper> mChangeMenuLayerWrappers = new Vector<cChangeMenuLayerWrapper>();

	protected cChangeMenuLayerListener mChangeMenuLayerListener = new cChangeMenuLayerListener();



	public cMenuHandlerBase( iDisplayDriver DisplayDriver, cDL5000SystemManager DL5000SystemManager ){

		this.mDisplayDriver = DisplayDriver;
		this.mDL5000SystemManager = DL5000SystemManager;
		if( mDL5000SystemManager != null )
			mTraceManager = mDL5000SystemManager.GetTraceManager();

	}




	/**
	 * Controllers are disconnected and listeners removed before the popups and window are told
	 * they will be hidden.
	 */
	public void PrepareToHaveCurrentPanelHidden() {


		DisconnectTFTRotary( false );

		DepopulateChangeMenuLayerWrappers();

		if( mCurrentPanel instanceof iPopupParent )
			((iPopupParent) mCurrentPanel).AboutToHidePopups(iPopupParent.eAboutToHideOptions.HIDE_ALL);

		if( mCurrentPanel instanceof cWindowBase )
			((cWindowBase) mCurrentPanel).AboutToHideWindow();



	}

	public void PrepareToHaveCurrentPanelShown() {

		if( mCurrentPanel instanceof cWindowBase )
			((cWindowBase) mCurrentPanel).AboutToShowWindow();

	}


	/**
	 * Leftover wrappers are traced as an error, except for iChannelMenuHandler instances, and then
	 * emptied, so a new state starts with no stale listeners.
	 */
	protected void PopulateChangeMenuLayerWrappersForNewState(){

		if( mChangeMenuLayerWrappers.size() != 0 ){

			if( mTraceManager != null && !( this instanceof iChannelMenuHandler ))
				mTraceManager.TraceError( "PopulateChangeMenuLayerWrappersForNewState: Vector was not empty. mCurrentState: " + mCurrentState + " " + this.getClass().getName() );

			DepopulateChangeMenuLayerWrappers();


		}

	}


	/**
	 * The listener is detached before clearing so that components dropped from the vector no
	 * longer trigger layer changes.
	 */
	protected void DepopulateChangeMenuLayerWrappers(){

		for( int j = 0 ; j < mChangeMenuLayerWrappers.size() ; j++ )
			mChangeMenuLayerWrappers.elementAt( j ).GetComponent().removeMouseListener( mChangeMenuLayerListener );

		mChangeMenuLayerWrappers.clear();

	}


	/**
	 * With mCurrentState 4, a request of 3 returns false and any other request returns true.
	 */
	public boolean StateChangeRequired( int ProcSelSwitchDisplayRequest ) {

		return ( ProcSelSwitchDisplayRequest != mCurrentState - 1 );

	}





	public void DisconnectTFTRotary( boolean AvoidUnlinking ) {

		if( mCurrentPanel instanceof cDL5000WindowBase )
			((cDL5000WindowBase) mCurrentPanel).DisconnectAllControllers( AvoidUnlinking );

	}




	@Override
	protected void finalize() throws Throwable {
		if( !ObjectHasBeenDestroyed.get() && mTraceManager != null )
			mTraceManager.Trace("cMenuHandlerBase::finalize Destruct had NOT been called : " + getClass().getName());
		super.finalize();
	}

	/**
	 * It leaves mChangeMenuLayerWrappers null, so no method that reads the wrappers may run after
	 * it.
	 */
	public void Destruct() {

		if( ObjectHasBeenDestroyed.get() )
			return;

		DisconnectTFTRotary( true );


		if( mChangeMenuLayerWrappers != null ){

			for( int i = 0 ; i < mChangeMenuLayerWrappers.size() ; i++ )
				mChangeMenuLayerWrappers.elementAt( i ).GetComponent().removeMouseListener( mChangeMenuLayerListener );

			mChangeMenuLayerWrappers.clear();

			mChangeMenuLayerWrappers = null;

		}

		mCurrentPanel = null;

		ObjectHasBeenDestroyed.set( true );

	}

	public boolean HaveWeBeenDestroyedYet(){

		return ObjectHasBeenDestroyed.get();

	}


	public void ResetCurrentStateToDefault() {

		if( mTraceManager != null )
			mTraceManager.Trace("cMenuHandlerBase::ResetCurrentStateToDefault : " + getClass().getName());

	}


	protected void SetState( int NewState ){

		mCurrentState = NewState;

	}







	/**
	 * The target state is read first because PrepareToHaveCurrentPanelHidden clears the wrappers
	 * vector, and MenuLayerIndex would no longer point at anything afterwards.
	 */
	public void ChangeLayerNow( int MenuLayerIndex ){

		final int NewState = mChangeMenuLayerWrappers.elementAt( MenuLayerIndex ).GetNewMenuState();

		PrepareToHaveCurrentPanelHidden();

		SetState( NewState );

		mDisplayDriver.AddNewPanelToJFrame( CreatePanelFromCurrentSettings() );

		PrepareToHaveCurrentPanelShown();


	}




	/**
	 * An iScreenModeWindow panel receives this handler and the index and decides whether to close.
	 * Any other panel changes layer at once.
	 */
	protected void CanChangeLayer( int MenuLayerIndex ){

		if( mCurrentPanel instanceof iScreenModeWindow )
			((iScreenModeWindow) mCurrentPanel).CanClose( this, MenuLayerIndex );
		else
			ChangeLayerNow( MenuLayerIndex );

	}




	/**
	 * Grants the permission when there is no profile manager or no current profile.
	 */
	protected boolean GetUserPermission( cUserProfile.eUserPermission UserPermision ){

		final cUserProfileManager UserProfileManager = mDL5000SystemManager.GetUserProfileManager();

		if( UserProfileManager != null ){

			final cUserProfile UserProfile = UserProfileManager.GetUserProfile();

			if( UserProfile != null )
				return UserProfile.GetUserPermission( UserPermision );

		}

		return true;

	}















	/**
	 * Matches the event source by identity against each wrapper and acts only on the first match.
	 */
	protected class cChangeMenuLayerListener extends MouseInputAdapter {

		@Override
		public void mousePressed( MouseEvent e ) {

			for( int i = 0 ; i < mChangeMenuLayerWrappers.size() ; i++ ){

				if( mChangeMenuLayerWrappers.elementAt( i ).GetComponent() == e.getSource() ){

					if( mChangeMenuLayerWrappers.elementAt( i ).GetButtonSwitchOnPressedState() && mChangeMenuLayerWrappers.elementAt( i ).GetComponent().isEnabled() )
						CanChangeLayer( i );

					break;

				}

			}

		}

		@Override
		public void mouseReleased( MouseEvent e ) {

			for( int i = 0 ; i < mChangeMenuLayerWrappers.size() ; i++ ){

				if( mChangeMenuLayerWrappers.elementAt( i ).GetComponent() == e.getSource() ){

					if( mChangeMenuLayerWrappers.elementAt( i ).GetButtonSwitchOnReleaseState() && mChangeMenuLayerWrappers.elementAt( i ).GetComponent().isEnabled() ){

						// Check that the Mouse is still within the source component
						final Component MouseSource = (Component) e.getSource();
						final Dimension comp_size = MouseSource.getSize();
						// A release outside the component's bounds returns without a change, so
						// dragging off the button cancels it.
						final Rectangle clip = new Rectangle(0, 0, comp_size.width - 1, comp_size.height - 1);
						if( !clip.contains( e.getPoint() ))
							return;


						CanChangeLayer( i );

					}

					break;

				}

			}

		}

	}




	public void FreeReclaimable(){}



	/**
	 * Returns null by default, so GetJob records nothing unless a subclass overrides this.
	 */
	protected iPreCreateJob CreateJob( cPreCreateManager PreCreateManager ) { return null; }


	public iPreCreateJob GetJob( cPreCreateManager PreCreateManager ){

		iPreCreateJob Job = CreateJob( PreCreateManager );

		if( Job != null )
			mJobListOfAllJobs.add( Job );

		return Job;

	}

	public void JobFinished( iPreCreateJob Job ){

		if( mJobListOfAllJobs.contains( Job ))
			mJobListOfAllJobs.remove( Job );

	}


	/**
	 * Iterating over a copy keeps a JobFinished call during the loop from causing a
	 * ConcurrentModificationException. An empty list yields true.
	 */
	protected boolean FinishedJobs(){

		final ArrayList<iPreCreateJob> AllJobsClone = (ArrayList<iPreCreateJob>) mJobListOfAllJobs.clone();

		for( iPreCreateJob CurrentJob : AllJobsClone ){

			if( !CurrentJob.IsFinished() )
				return false;

		}


		return true;

	}


}
