/*
 * Links the generic user profile manager to a DL5000. The current user and the user-changed
 * listeners live on the DL5000 discovery object, while profile data is read from and written to
 * the stage box discovery object, keyed by that current user. The class also remembers the user
 * last chosen through SetCurrentUser, and IsLoginRequired compares against it to decide whether a
 * password must still be entered.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.cUserProfileManager;

import javax.swing.event.ChangeListener;

public class cDL5000UserProfileManager extends cUserProfileManager {
	
	private cDL5000DiscoveryObject	mDL5000DiscoveryObject;
	/**
	 * ID of the user last set through SetCurrentUser, or -1 until that happens, so a
	 * password-protected user counts as not logged in at start.
	 */
	private int						mSucsesfullLoginForUser	= -1;
				
	public cDL5000UserProfileManager( cDL5000DiscoveryObject DL5000DiscoveryObject, cStageBoxDiscoveryObject StageBoxDiscoveryObject ) {
		
		super( StageBoxDiscoveryObject );
		mDL5000DiscoveryObject = DL5000DiscoveryObject;
		
	}











	@Override
	public void AddUserChangedListener(ChangeListener l) {
		mDL5000DiscoveryObject.AddUserChangedListener(l);
	}

	@Override
	public cUserProfile GetUserProfile() {
		// Looks up the stage box profile for whichever user the DL5000 reports as current.
		return( mStageBoxDiscoveryObject.GetUserProfile(GetCurrentUser()) );
	}

	@Override
	public void RemoveUserChangedListener(ChangeListener l) {
		mDL5000DiscoveryObject.RemoveUserChangedListener(l);
		
	}

	@Override
	public void SetCurrentUser(int UserID) {
		mDL5000DiscoveryObject.SetCurrentUser(UserID);
		// Recorded after the switch so IsLoginRequired treats this user as logged in; for example,
		// after SetCurrentUser(3) it returns false while the device still reports user 3.
		mSucsesfullLoginForUser	= UserID;
	}
	
	@Override
	public int GetCurrentUser( ) {
		return( mDL5000DiscoveryObject.GetCurrentUser() );
	}

	@Override
	public boolean SetUserProfile(cUserProfile UserProfile) {
		// Writes under the DL5000's current user, the same key GetUserProfile reads with, so a
		// write and a later read hit the same profile.
		return( mStageBoxDiscoveryObject.SetUserProfile( mDL5000DiscoveryObject.GetCurrentUser(), UserProfile ) );
	}
	
	@Override
	public boolean IsLoginRequired() {
		boolean		LoginRequired	= false;
		
		if (GetUserProfile().IsPasswordSet()) {
			// A password-protected user needs a login only when the device's current user differs
			// from the one last set here, for example when the device reports 2 but 3 was last
			// set; a user without a password never needs one.
			if (GetCurrentUser() != mSucsesfullLoginForUser) {
				LoginRequired	= true;
			}			
		}
		
		return(LoginRequired);
	}

} // end of public class cDL5000UserProfileManager extends cUserProfileManager
