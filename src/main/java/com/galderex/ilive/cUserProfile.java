package com.galderex.ilive;

import com.galderex.common.cEncryption;
import com.galderex.common.cUtilityMethods;

import java.util.StringTokenizer;

import org.w3c.dom.Node;

/**
 * This stores a user profiles details.
 *
 */
public class cUserProfile
{
	/**
	 * This enum defines all of the permissions a user profile can be granted, each with a name and a description.
	 */
	public enum eUserPermission
	{
		/**
		 * Declaration order is the storage order. ordinal() indexes mUserPermissionsData, GetCopy
		 * and the comparison loops walk values() by index, and Archive writes the values in this
		 * order. Moving or inserting an entry changes which stored value belongs to which
		 * permission. There are 25 named entries and 7 placeholders, 32 in all. That count sizes
		 * the array and NUMBER_OF_USER_PERMISSIONS, which makes USER_PROFILE_MESSAGE_LENGTH 71 +
		 * 32 + 2 = 105.
		 */
		UPDATE_FIRMWARE_WIN( "Update Firmware"					,	"Access to the system Firmware Update screen"),
		INPUT_STEREO_ASSIGMENT( "Input Stereo Configuration"	,	"Access to the MIX RACK SETUP / Mixer Config / IP Stereo screen – To assign input channels as mono or stereo"),
		CHANNEL_NAME_COLOUR( "Channel Names and Colours"		, 	"Access to the Name & Colour screen. N&C can be still be changed for individual channels using the strip SEL keys"),
		NETWORK_SETUP( "Network Setup"							,	"Access to the Network Setup screen – To set IP address and Unit Names"),
		NETWORK_CONNECTIONS( "Network Connections"				, 	"Access to the Network Connections screen – To connect to different iLive devices found on the network"),
		MIX_SETUP( "Bus Configuration"							,	"Access to the MIX RACK SETUP / Mixer Config / Mix Config screen – To change the audio bus architecture"),
		SCENE_RECALL( "Scene Manager Recall"					,	"Scene Recall using the SCENES screen. Recall is still possible using assigned SoftKeys"),
		SCENE_MANAGER( "Scene Manager"							, 	"All SCENE screen recall, store and edit functions. Once this is disabled the Scene Recall item above can be re-enabled to allow recall only"),
		SHOW_MANAGER( "Show Manager"							, 	"Access to the Show Manager screen – For Show memory archive, recall and USB transfer"),
		OUTPUTS_WIN( "Output Patchbay"							,	"Patching of output sockets using the OUTPUTS screen. Patching can be viewed but not changed"),
		MIXER_PREFERENCES_WIN( "Mixer Preferences"				, 	"Access to the MIX RACK SETUP / Mixer Pref screen – To set options including Global Direct Output source, PreAmp/Trim on Surface, PEQ 20-20kHz range, Mix Rack Boot Scene, Audio Sync, Port A/B Setup, Quick Input Source Setup."),
		SIGNAL_GENERATOR( "Signal Generator"					, 	"Access to the MIX RACK SETUP / Sig Gen screen"),
		SCENE_IMPORT_EXPORT( "Scene Import / Export"			, 	"Access to the UTILITY / USB Scene Transfer screen"),
		SCENE_IMPORT_EXPORT_FILTER( "Scene Import / Export Filter"						,	"Access to the UTILITY / USB Scene Transfer screen"),
		PL_ANET_SETUP( "PL-Anet Setup"							, 	"Assignment of PL device controls. Settings can be viewed but not changed"),
		CUSTOM_METERS_SETUP( "Custom Meters Setup"				,	"Configuration and naming of the Custom Meter pages"),
		SOFTKEY_SETUP( "SoftKey Setup"							,	"Assignment of the SoftKey functions. Settings can be viewed but not changed"),
		STRIP_SETUP( "Strip Setup"								,	"Access to SURFACE SETUP / Strip Setup screen, and Editor Strip setup mode – To assign channels and masters to the fader strips"),
		PREAMP_CONTROL( "Preamp Control"						,	"Access to the Preamp screen Gain, Pad, and 48V. To also disable the Surface Preamp controls set the Trim on Surface option before disabling Preamp Control"),
		GANGING( "Ganging"										,	"Assignment of processing Gangs. Settings can be viewed but not changed"),
		INPUT_AND_MIX_DELAY( "Input and Mix Delays"				,	"Adjustment of input channel and mix master delays. Settings can be viewed but not changed"),
		TALKBACK_SOURCE( "Talkback Source Setup"				,	"Choosing the Talkback source and setting its HPF. Settings can be viewed but not changed"),
		SURFACE_PREFERENCES( "Surface Preferences"				, 	"Access to the SURFACE SETUP / Alt View/Rotary and Preferences screens – To assign Alt View key and strip Rotary functions, and Surface and Scene key options"),
		SURFACE_ROUTING_SCREEN( "Surface Routing Screen"		,	"Control of channel routing using the Surface ROUTING screen. Settings can be viewed but not changed. Routing can still be accessed using the strip MIX keys"),
		FX_PATCHBAY( "Surface FX/Insert Patchbay"				,	"Access to the Surface FX Back Panel (routing) screen, and patching of channel inserts. Insert settings can be viewed but not changed"),
		// PLACEHOLDERS
		PERMISSION_26( "Permission 26"							,	"Fake Permission 26"),
		PERMISSION_27( "Permission 27"							,	"Fake Permission 27"),
		PERMISSION_28( "Permission 28"							,	"Fake Permission 28"),
		PERMISSION_29( "Permission 29"							,	"Fake Permission 29"),
		PERMISSION_30( "Permission 30"							,	"Fake Permission 30"),
		PERMISSION_31( "Permission 31"							,	"Fake Permission 31"),
		PERMISSION_32( "Permission 32"							,	"Fake Permission 32");
		
		//*****************************
		//*****************************
		private eUserPermission(String Name, String Description)
		{	
			mName = Name;
			mDescription = Description;
		}
		//*****************************
		//*****************************
		/**
		 * 
		 * @return The description of this permission.
		 */
		public String GetDescription()
		{
			return mDescription;
		}
		//*****************************
		//*****************************
		/**
		 * @return The name of this permission.
		 */
		@Override
		public String toString()
		{
			return mName;
		}//----------------------------
		
		// DATA
		String mName;
		String mDescription;
	}
	//*****************************************************
	//*****************************************************
	
	/**
	 * The number of user profiles iLive supports.
	 */
	public static final int NUMBER_OF_ILIVE_USERS = 8;
	public static final int ADMINISTRATOR_USERID = 0;

	/**
	 * The maximum length of the {@link #mUserName} attribute.
	 */
	public static final int USER_NAME_LENGTH = 12;
	
	/**
	 * The maximum length of the {@link #mUserName} attribute as a null terminated string.
	 */
	public static final int NULL_TERMINATED_USER_NAME_LENGTH = USER_NAME_LENGTH + 1;

	/**
	 * The maximum length of the password.
	 */
	public static final int PASSWORD_LENGTH = 16;
	
	/**
	 * The maximum length of the {@link #mUserComment} attribute.
	 */
	public static final int USER_COMMENT_LENGTH = 32;
	
	/**
	 * The maximum length of the {@link #mUserComment} attribute as a null terminated string.
	 */
	public static final int NULL_TERMINATED_USER_COMMENT_LENGTH = USER_COMMENT_LENGTH + 1;
	
	/**
	 * The number of user permissions.
	 */
	public static final int NUMBER_OF_USER_PERMISSIONS = eUserPermission.values().length;
	//----------------
	
	public static final int SCENE_INACTIVE = 0;
	
	// XML ATTRIBUTES
	private static final String USER_PROFILE = "UserProfile";
	private static final String USER_NAME = "UserName";
	private static final String USER_COMMENT = "Comment";
	private static final String PASSWORD = "Password";
	private static final String ACCOUNT_ACTIVE = "AccountActive";
	private static final String USER_PERMISSIONS_DATA = "UserPermissions";
	private static final String SCENE_NUMBER = "SceneNumber";
	//---------------------------------------------------------
	

	/**
	 * The name of the user profile.
	 */
	private String mUserName = cUtilityMethods.CreateWhiteSpaceString(USER_NAME_LENGTH);
	
	/**
	 * An optional comment describing the user profile.
	 */
	private String mUserComment = cUtilityMethods.CreateWhiteSpaceString(USER_COMMENT_LENGTH);

	/**
	 * This flag is derived and never set directly. It is false exactly when mEncryptedPassword
	 * equals ENCRYPTED_BLANK_PASSWORD, and both SetEncryptedPassword overloads keep it in step, so
	 * change the password only through them.
	 */
	private boolean mPasswordSet;
	
	/**
	 * The encrypted password.
	 */
	private int mEncryptedPassword;
	
	/**
	 * If True this account is active.
	 */
	private boolean mAccountActive;
	
	/**
	 * Stores the users permissions.
	 */
	private boolean mUserPermissionsData[];
	
	/**
	 * SetUserProfileScene keeps this between SCENE_INACTIVE (0) and 250, and 0 is the inactive
	 * value.
	 */
	private  int mSceneNumber = 0;
	
	/**
	 * The ID of this user profile.
	 */
	private int mUserID;
	
	/**
	 * This is the encrypted form of a password made of PASSWORD_LENGTH (16) spaces. Any stored
	 * value equal to it is treated as no password.
	 */
	private static final int ENCRYPTED_BLANK_PASSWORD = cEncryption.EncryptPassword(cUtilityMethods.CreateWhiteSpaceString(PASSWORD_LENGTH), PASSWORD_LENGTH);
	//---------------------------------------------------------

	public static final int USER_PROFILE_MESSAGE_LENGTH = 71 + (1 * NUMBER_OF_USER_PERMISSIONS) + 2;  

	//*****************************
	//*****************************
	public cUserProfile()
	{
		// Set the password to blank.
		mPasswordSet = false;
		// A new profile has no password, is active, and holds every permission, the placeholders
		// included.
		mEncryptedPassword = ENCRYPTED_BLANK_PASSWORD;
		//---------------
		
		// Set mAccountActive
		mAccountActive = true;
		//---------------------------------------------------------

		mUserPermissionsData = new boolean[NUMBER_OF_USER_PERMISSIONS];
		for (int i =0; i<mUserPermissionsData.length; i++)
		{
			mUserPermissionsData[i] = true;
		}
	}
	//*****************************
	//*****************************
	/**
	 * This returns the User name attribute.
	 * @return This returns the user name attribute
	 */
	public String GetUserName()
	{
		return mUserName;
	}
	//*****************************
	//*****************************
	/**
	 * This returns the User comment attribute.
	 * @return This returns the user comment attribute
	 */
	public String GetUserComment()
	{
		return mUserComment;
	}
	//*****************************
	//*****************************
	public boolean IsPasswordSet()
	{
		return mPasswordSet;
	}
	//*****************************
	//*****************************
	/**
	 * This returns the users password. The user needs to input a password that
	 * encrypts to equal this if Password locked is enabled.
	 * @return The users password.
	 */
	public int GetEncryptedPassword()
	{
		return mEncryptedPassword;
	}
	//*****************************
	//*****************************
	/**
	 * This returns if this user account is active.
	 * @return If this account is active.
	 */
	public boolean IsAccountActive()
	{
		return mAccountActive;
	}
	//*****************************
	//*****************************
	/**
	 * This returns if this users has a given permission.
	 * @param UserPermission The users permission you want to check.
	 * @return If this user has the users permission passed in.
	 */
	public boolean GetUserPermission(eUserPermission UserPermission)
	{
		// A null permission reads as not granted instead of throwing.
		if (UserPermission == null)
		{
			return false;
		}
		
		return mUserPermissionsData[UserPermission.ordinal()];
	}
	//*****************************
	//*****************************
	public int GetUserProfileScene()
	{
	    return mSceneNumber;
	}
	//*****************************
	//*****************************
	/**
	 * This returns the user ID.
	 * @return The user ID.
	 */
	public int GetUserID()
	{
		return mUserID;
	}
	//*****************************
	//*****************************
	/**
	 * This sets the User ID
	 * @param UserID This sets the user ID.
	 */
	public void SetUserID(int UserID)
	{
		mUserID = UserID;
	}
	//*****************************
	//*****************************
	public boolean SetUserName(String Name)
	{
		if (Name != null)
		{
			// The stored value is compared with the argument before padding. An argument that
			// differs only by missing trailing spaces still counts as a change and returns true. A
			// null name is ignored and returns false.
			if (!mUserName.equals(Name))
			{				
				mUserName = cUtilityMethods.WhiteSpacePad(Name, USER_NAME_LENGTH);
				return true;
			}
		}
		return false;
	}
	//*****************************
	//*****************************
	public boolean SetUserComment(String Comment)
	{
		if (Comment != null)
		{
			// Same rule as SetUserName: the unpadded argument is compared, and null is ignored.
			if (!mUserComment.equals(Comment))
			{
				mUserComment = cUtilityMethods.WhiteSpacePad(Comment, USER_COMMENT_LENGTH);
				return true;
			}
		}
		return false;
	}
	//*****************************
	//*****************************
	public boolean SetEncryptedPassword(String Password)
	{
		// Returns true only when the encrypted value changes. A password that encrypts to the
		// blank value clears mPasswordSet.
		int NewEncryptedPassword = cEncryption.EncryptPassword(Password, PASSWORD_LENGTH);
		if(mEncryptedPassword != NewEncryptedPassword)
		{
			mEncryptedPassword = NewEncryptedPassword;
			if (mEncryptedPassword == ENCRYPTED_BLANK_PASSWORD)
			{
				mPasswordSet = false;
			}
			else
			{
				mPasswordSet = true;
			}
			
			return true;
		}
		
		return false;
	}
	//*****************************
	//*****************************
	public void SetEncryptedPassword(int EncryptedPassword)
	{
		// Unlike the String overload, this reports nothing and always recomputes mPasswordSet.
		// GetCopy, SetUserDetails and Restore use it to take a value that is already encrypted.
		mEncryptedPassword = EncryptedPassword;
		if (mEncryptedPassword == ENCRYPTED_BLANK_PASSWORD)
		{
			mPasswordSet = false;
		}
		else
		{
			mPasswordSet = true;
		}
	}
	//*****************************
	//*****************************
	public boolean SetAccountActive(boolean Active)
	{
		if (mAccountActive != Active)
		{
			mAccountActive = Active;
			return true;
		}
		
		return false;
	}
	//*****************************
	//*****************************
	public boolean SetUserPermission(eUserPermission UserPermission, boolean Value)
	{
		if (UserPermission != null)
		{
			// Returns true only when the stored value actually flips. A null permission is
			// ignored.
			if (mUserPermissionsData[UserPermission.ordinal()] != Value)
			{
				mUserPermissionsData[UserPermission.ordinal()] = Value;
				return true;
			}
		}
		return false;
	}
	//*****************************
	//*****************************
	/**
	 * This sets all of the user permissions.
	 * @param Permissions An array of all of the user permissions.
	 */
	public void SetUserPermissions(boolean[] Permissions)
	{
		if (Permissions != null)
		{
			// An array of any other length is ignored without notice, and all permissions stay as
			// they were. Elements are copied; the caller's array is not kept.
			if (Permissions.length == mUserPermissionsData.length)
			{
				for (int i =0; i<mUserPermissionsData.length; i++)
				{
					mUserPermissionsData[i] = Permissions[i];
				}
			}
		}
	}
	//*****************************
	//*****************************
	/**
	 * This sets all of the permission values based off of the boolean passed in.
	 * @param Status This boolean is the permission value of all of the permissions.
	 */
	public void ResetUserPermissionsToStatus(boolean Status)
	{
		// Set every permission to the status
		for (int index = 0; index < mUserPermissionsData.length; index++)
		{
			mUserPermissionsData[index] = Status;
		}
	}
	//*****************************
	//*****************************
	/**
	 * This sets the scene number of this user profile if it is valid.
	 * @return The scene number of this user profile.
	 */
	public int SetUserProfileScene(int NewScene)
	{
		// If the scene number is valid
		if (NewScene >= cUserProfile.SCENE_INACTIVE && NewScene <= 250)
		{
			mSceneNumber = NewScene;
		}
		
		return mSceneNumber;
	}
	//*****************************
	//*****************************
	/**
	 * This returns a copy of this object.
	 * @return A copy of this object.
	 */
	public cUserProfile GetCopy()
	{
		// The copy starts from constructor defaults and every field is overwritten except the user
		// ID. That ID stays at 0, the same value as ADMINISTRATOR_USERID. Passing the int password
		// keeps mPasswordSet consistent.
		cUserProfile ProfileCopy = new cUserProfile();
		ProfileCopy.SetUserName(mUserName);
		ProfileCopy.SetUserComment(mUserComment);
		ProfileCopy.SetEncryptedPassword(mEncryptedPassword);
		ProfileCopy.SetAccountActive(mAccountActive);
		ProfileCopy.SetUserProfileScene(mSceneNumber);

		
		eUserPermission[] AlleUserPermissions = eUserPermission.values();
		for (int i =0; i<NUMBER_OF_USER_PERMISSIONS; i++)
		{
			ProfileCopy.SetUserPermission(AlleUserPermissions[i], mUserPermissionsData[i]);
		}

		return ProfileCopy;
	}
	//*****************************************************
	//*****************************************************
	/**
	 * This checks if two users names, comments, passwords, account active attributes & scenes are equal.
	 */ 
	public boolean AreUserDetailsEqual(cUserProfile UserProfile)
	{
		if (UserProfile == null)
		{
			return false;
		}

		// Permissions and user ID are not compared here. AreUserPermissionsEqual covers the
		// permissions.
		if (	   (UserProfile.GetUserName().equals(mUserName))
				&& (UserProfile.GetUserComment().equals(mUserComment))
				&& (UserProfile.GetEncryptedPassword() == mEncryptedPassword)
				&& (UserProfile.IsAccountActive() == mAccountActive)
				&& (UserProfile.GetUserProfileScene() == mSceneNumber))
		{
			return true;
		}
		
		return false;
	}
//*****************************************************
//*****************************************************
	/**
	 * This checks if two users permissions are equal.
	 */ 
	public boolean AreUserPermissionsEqual(cUserProfile UserProfile)
	{
		if (UserProfile == null)
		{
			return false;
		}

		eUserPermission[] AlleUserPermissions = eUserPermission.values();
		for (int i =0; i<NUMBER_OF_USER_PERMISSIONS; i++)
		{
			if (UserProfile.GetUserPermission(AlleUserPermissions[i]) != mUserPermissionsData[i])
			{
				return false;
			}
		}

		return true;
	}
	//*****************************
	//*****************************
	/**
	 * This sets the user user name, user comment, password, account active and scene attributes.
	 */
	public boolean SetUserDetails(cUserProfile UserProfile)
	{
		boolean ValueChanged = false;
		if (UserProfile != null)
		{
			// All five fields are written whenever any one of them differs. The result says that
			// something differed, not which field. The user ID and permissions are left alone.
			if (AreUserDetailsEqual(UserProfile) == false)
			{
				SetUserName(UserProfile.GetUserName());
				SetUserComment(UserProfile.GetUserComment());
				SetEncryptedPassword(UserProfile.GetEncryptedPassword());
				SetAccountActive(UserProfile.IsAccountActive());
				SetUserProfileScene(UserProfile.GetUserProfileScene());
				return true;
			}
		}
		return ValueChanged;
	}
	//*****************************
	//*****************************
	/**
	 * This sets the user permissions in the user profile.
	 */
	public boolean SetUserPermissions(cUserProfile UserProfile)
	{
		boolean ValueChanged = false;
		if (UserProfile != null)
		{
			if(AreUserPermissionsEqual(UserProfile) == false)
			{
				eUserPermission[] AlleUserPermissions = eUserPermission.values();
				for (int i =0; i<NUMBER_OF_USER_PERMISSIONS; i++)
				{
					// Permissions are copied one by one, so this profile never shares the other
					// profile's array.
					mUserPermissionsData[i] = UserProfile.GetUserPermission(AlleUserPermissions[i]);
				}

				ValueChanged = true;
			}
		}
		return ValueChanged;
	}
	//*****************************
	//*****************************
	public void Restore(Node UserProfileNode)
	{
		//----------------------------------------
		// Get the userName
		String UserName = cUtilityMethods.GetNodeValueFromInsideParent(UserProfileNode, USER_NAME);
		// The user ID is not part of the stored data, so Restore leaves it as it was.
		SetUserName(UserName);
		//----------------------------------------
		
		//----------------------------------------
		// Get the User Comment.
		String UserComment = cUtilityMethods.GetNodeValueFromInsideParent(UserProfileNode, USER_COMMENT);
		SetUserComment(UserComment);
		//----------------------------------------

		//----------------------------------------
		// Get the mPassWord
		String Password = cUtilityMethods.GetNodeValueFromInsideParent(UserProfileNode, PASSWORD);
		// Integer.parseInt throws NumberFormatException when the text is missing or not a decimal
		// int. The exception propagates after name and comment have already been replaced.
		SetEncryptedPassword(Integer.parseInt(Password));
		//----------------------------------------

		//----------------------------------------
		// Get the mAccountActive
		String AccountActive = cUtilityMethods.GetNodeValueFromInsideParent(UserProfileNode, ACCOUNT_ACTIVE);
		// Boolean.parseBoolean gives false for anything other than "true" in any case, null
		// included. A missing value therefore restores the account as inactive.
		SetAccountActive(Boolean.parseBoolean(AccountActive));
		//----------------------------------------
		
		//----------------------------------------
		// Get all of the users permissions
		String UserPermissions = cUtilityMethods.GetNodeValueFromInsideParent(UserProfileNode, USER_PERMISSIONS_DATA);
		StringTokenizer Tokenizer = new StringTokenizer(UserPermissions, ",");
		int PermissionCounter = 0;
		// Tokens past the 32nd are ignored, and missing ones stay false, so a short list revokes
		// the remaining permissions. The array always has full length, so SetUserPermissions
		// always applies it.
		boolean[] ArrayOfPermissions = new boolean[NUMBER_OF_USER_PERMISSIONS];
		while (Tokenizer.hasMoreTokens() && (PermissionCounter < NUMBER_OF_USER_PERMISSIONS))
		{
			// StringTokenizer skips empty tokens, so the trailing comma that Archive writes adds
			// no entry.
			ArrayOfPermissions[PermissionCounter++] = Boolean.parseBoolean((String)Tokenizer.nextElement());
		}
		SetUserPermissions(ArrayOfPermissions);
		//----------------------------------------
		
		//----------------------------------------
		// Get the scene number
		String SceneNumber = cUtilityMethods.GetNodeValueFromInsideParent(UserProfileNode, SCENE_NUMBER);
		// This parse can throw like the password parse. A scene out of range is ignored and the
		// previous scene is kept.
		SetUserProfileScene(Integer.parseInt(SceneNumber));
		//----------------------------------------
	}
	//*****************************
	//*****************************
	public void Archive(cXMLFileManager XMLFileManager, Node SecuritySourceElement)
	{
		Node IndividualUserProfileElement = XMLFileManager.GetDocument().createElement(USER_PROFILE);
		Node UserNameElement = XMLFileManager.GetDocument().createElement(USER_NAME);
		Node UserDescriptionElement = XMLFileManager.GetDocument().createElement(USER_COMMENT);
		Node PasswordElement = XMLFileManager.GetDocument().createElement(PASSWORD);
		Node AccountActiveElement = XMLFileManager.GetDocument().createElement(ACCOUNT_ACTIVE);
		Node PermissionsElement = XMLFileManager.GetDocument().createElement(USER_PERMISSIONS_DATA);
		Node SceneNumberElement = XMLFileManager.GetDocument().createElement(SCENE_NUMBER);

		UserNameElement.appendChild(XMLFileManager.GetDocument().createTextNode(GetUserName()));
		UserDescriptionElement.appendChild(XMLFileManager.GetDocument().createTextNode(GetUserComment()));
		// The password is stored as the signed decimal of the encrypted int, the form Restore
		// parses back.
		PasswordElement.appendChild(XMLFileManager.GetDocument().createTextNode(Integer.toString(GetEncryptedPassword())));
		AccountActiveElement.appendChild(XMLFileManager.GetDocument().createTextNode(Boolean.toString(IsAccountActive())));

		StringBuilder UserPermissions = new StringBuilder();
		for (int i =0; i<cUserProfile.NUMBER_OF_USER_PERMISSIONS; i++)
		{
			// Every value is followed by a comma, the last one included, e.g.
			// "true,false,...,true,". Restore maps values by position.
			UserPermissions.append(GetUserPermission(cUserProfile.eUserPermission.values()[i]) + ",");
		}
		PermissionsElement.appendChild(XMLFileManager.GetDocument().createTextNode(UserPermissions.toString()));
		
		SceneNumberElement.appendChild(XMLFileManager.GetDocument().createTextNode(Integer.toString(GetUserProfileScene())));

		IndividualUserProfileElement.appendChild(UserNameElement);
		IndividualUserProfileElement.appendChild(UserDescriptionElement);
		IndividualUserProfileElement.appendChild(PasswordElement);
		IndividualUserProfileElement.appendChild(AccountActiveElement) ;
		IndividualUserProfileElement.appendChild(PermissionsElement);
		IndividualUserProfileElement.appendChild(SceneNumberElement);
		// The new UserProfile element is appended to the caller's node, so archiving twice adds
		// two elements.
		SecuritySourceElement.appendChild(IndividualUserProfileElement);
	}
	//*****************************
	//*****************************
	@Override
	public String toString()
	{
		// Returns mUserName as stored, with any padding.
		return mUserName;
	}
}
