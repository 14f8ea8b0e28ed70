/*
 * Holds one request to link or unlink a source parameter to a destination parameter, together with
 * their paths, 255-coded flags, the requesting object and the callback to notify. Initialise
 * copies every field from another command except the bidirectional flag, which it takes from its
 * argument. That makes two commands that differ only in direction. toString renders the command
 * for tracing, shows each parameter number relative to one of two bases, and shows the 255 flags
 * as booleans.
 */
package com.galderex.ahnet;

public class cParameterLinkingCommand
{
	public int								mSourceParameter		= 0;
	public int								mDestinationParameter	= 0;
	public String							mSourcePath				= "";
	public String							mDestinationPath		= "";
	public int								mDatagramInform			= 0;
	public int								mSyncToSource			= 0;	// 255 if only values from the source are
																			// synced to the linked destination, 0 otherwise
	public int								mRemoveLink				= 0;	// For Linking Commands this is always populated
																			// with 0, for UnLinking Commands it will be
																			// populated with 255
	public Object							mRequestingClass		= null;
	public iParameterLinkingCommand			mCallbackInterface		= null;
	protected boolean						mBidirectionalLink		= false;
	
	public String							mOriginatingStack = "";
	
	/**
	 * Source must be non-null. Its fields are copied by reference, so the requesting object and
	 * the callback are shared with Source rather than duplicated.
	 */
	public void Initialise(cParameterLinkingCommand	Source,
									boolean					BidirectionalLink )
	{
		// Copies the data from Source
		mSourceParameter 		= Source.mSourceParameter;
		mDestinationParameter 	= Source.mDestinationParameter;
		mSourcePath 			= Source.mSourcePath;
		mDestinationPath		= Source.mDestinationPath;
		mDatagramInform 		= Source.mDatagramInform;
		mSyncToSource 			= Source.mSyncToSource;
		mRemoveLink 			= Source.mRemoveLink;
		mRequestingClass 		= Source.mRequestingClass;
		mCallbackInterface 		= Source.mCallbackInterface;
		mOriginatingStack 		= Source.mOriginatingStack;
		mBidirectionalLink 		= BidirectionalLink;
	}
	
	@Override
	public String toString()
	{
		StringBuilder			Contents = new StringBuilder ();
		
		Contents.append ( "mSourcePath = \"" + mSourcePath + "\"" );
		Contents.append ( "  mDestinationPath = \"" + mDestinationPath + "\"" );
		Contents.append ( "  mSourceParameter ");
		// Numbers from 32768 up are shown relative to 32768, those from 16384 relative to 16384,
		// and lower ones raw. For example, 32770 prints "(PARAMETER_BASE Adjusted) = 2" and 16390
		// prints "(NON_PARAMETER_BASE Adjusted) = 6".
		if ( mSourceParameter >= 32768 )
		{
			Contents.append ( "(PARAMETER_BASE Adjusted) = " + ( mSourceParameter - 32768 ) );
		}
		else if ( mSourceParameter >= 16384 )
		{
			Contents.append ( "(NON_PARAMETER_BASE Adjusted) = " + ( mSourceParameter - 16384 ) );
		}
		else
		{
			Contents.append ( "(Reserved) = " + mSourceParameter );
		}
		Contents.append ( "  mDestinationParameter ");
		if ( mDestinationParameter >= 32768 )
		{
			Contents.append ( "(PARAMETER_BASE Adjusted) = " + ( mDestinationParameter - 32768 ) );
		}
		else if ( mDestinationParameter >= 16384 )
		{
			Contents.append ( "(NON_PARAMETER_BASE Adjusted) = " + ( mDestinationParameter - 16384 ) );
		}
		else
		{
			Contents.append ( "(Reserved) = " + mDestinationParameter );
		}
		// The 255-coded flags print as true only for exactly 255; any other value prints false.
		Contents.append ( "\n   mSyncToSource = " + ( mSyncToSource == 255 ) );
		Contents.append ( "   mBidirectionalLink = " + ( mBidirectionalLink ) );
		Contents.append ( "   mRemoveLink = " + ( mRemoveLink == 255 ) );
		// Only the class names of the requester and callback are printed, not their contents.
		Contents.append ( "   mRequestingClass = " + ( mRequestingClass == null ? "Null" : mRequestingClass.getClass ().getName () ) );
		Contents.append ( "   mCallbackInterface = " + ( mCallbackInterface == null ? "Null" : mCallbackInterface.getClass ().getName () ) );
		Contents.append ( "\n" );
				
		// The stack block is appended only when a non-empty stack was recorded.
		if ( !"".equals ( mOriginatingStack ) )
		{	
			Contents.append ( "\nmOriginatingStack = \n" + mOriginatingStack );
		}
				
		return Contents.toString ();
	}
}
