/*
 * Holds one message's measured duration and a padded, column-aligned description of it, ordered
 * longest duration first. For messages bound for the network, the description leads with the
 * source and then the remote connection and handle. Otherwise it leads with the local destination
 * and then a local or remote source. Handle 0 is shown as the registry. A null message keeps only
 * the duration and prints in a compact inline form.
 */
package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;

public class cMessageDiagnostic implements Comparable< cMessageDiagnostic >
{
	private static final String REGISTRY_NAME = cUtilityMethods.WhiteSpacePad( "\"The Registry\"", 66 );
	
	public final long mDuration;
	private final String mDiagnosticDetails;
	
	public cMessageDiagnostic( long Duration, cAHNetMessage Message, cRegistryRouter RegistryRouter, cNetConnt NetConnt, boolean DestinationOnNetwork )
	{
		mDuration = Duration;
		
		if( Message != null )
		{
		
			if( DestinationOnNetwork )
			{
				String Source = "";
				// A source handle of 0 is the registry itself, so no name lookup is done.
				if( Message.mSource == 0 )
				{
					Source = "Source: " + REGISTRY_NAME;
				}
				else
				{
					String SourceName = RegistryRouter.GetObjectNameIfPresent( Message.mSource );
					if( SourceName != null )
					{
						Source = "Source: " + 
							cUtilityMethods.WhiteSpacePad( "\"" + SourceName + "\"", 66 ); 
					}
					else
					{
						// A handle with no registered name is expected when the message is a
						// deletion notice, so only other methods are marked as an error.
						if( Message.mMethod == cMethods.M_OBJECT_DELETED )
						{
							Source = "Source: Not Valid but Source was reporting its deletion";
						}
						else
						{
							Source = "Source: Not Valid. ERROR";
						}
					}
				}
				
				String Destination = cUtilityMethods.WhiteSpacePad( "Remote Destination: " + cUtilityMethods.WhiteSpacePad( "\"" + NetConnt.GetConnectionName( Message.mConnectionId ) + "\"", 18 ) +  " -- Handle: " + Message.mDestination, 56 );
					
				// The thread name is captured at construction, so it names the thread that built
				// the diagnostic.
				mDiagnosticDetails = Source + " -- " + Destination + " -- " 
				+ cUtilityMethods.WhiteSpacePad( cMethods.GetMethodDescription( Message.mMethod ), 35 ) + " -- " + Thread.currentThread().getName();
			}
			else
			{
				String Destination = "";
				if( Message.mDestination == 0 )
				{
					Destination = "Destination: " + REGISTRY_NAME;
				}
				else
				{
					String DestinationName = RegistryRouter.GetObjectNameIfPresent( Message.mDestination );
					if( DestinationName != null )
					{
						Destination = "Destination: " + 
						cUtilityMethods.WhiteSpacePad( "\"" + DestinationName + "\"", 66 );
					}
					else
					{
						if( Message.mMethod == cMethods.M_OBJECT_DELETED )
						{
							Destination = "Destination: Not Valid but Source was reporting its deletion";
						}
						else
						{
							Destination = "Destination: Not Valid. ERROR";
						}
					}
				}
				
				String Source = "";
				// A connection id of 0 marks a local source, which is looked up by name. Any other
				// id is shown as a connection name plus a raw handle.
				if( Message.mConnectionId == 0 )
				{
					Source = "Local Source:  " + cUtilityMethods.WhiteSpacePad( "\"" + RegistryRouter.GetObjectName( Message.mSource ) + "\"", 66 );
				}
				else
				{
					Source = "Remote Source: " + cUtilityMethods.WhiteSpacePad( cUtilityMethods.WhiteSpacePad( "\"" + NetConnt.GetConnectionName( Message.mConnectionId ) + "\"", 18 ) + " -- Handle: " + Message.mSource, 66 );
				}
				
				mDiagnosticDetails = Destination + " -- " + Source + " -- " + cUtilityMethods.WhiteSpacePad( cMethods.GetMethodDescription( Message.mMethod ), 35 ) + " -- " + Thread.currentThread().getName();
			}
		}
		else
		{
			mDiagnosticDetails = null;
		}
	}

	/**
	 * Without details the duration is padded to 22 and followed by a comma for inline lists. With
	 * details each entry starts on a new line with the duration padded to 26.
	 */
	public String toString()
	{
		if( mDiagnosticDetails == null )
		{
			return cUtilityMethods.WhiteSpacePad( cUtilityMethods.ConvertNanoTimeToStringNano( mDuration ), 22, false ) + ",  ";
		}
		
		return "\r\n" + cUtilityMethods.WhiteSpacePad( cUtilityMethods.ConvertNanoTimeToStringNano( mDuration ), 26, false )
			+ " -- " + mDiagnosticDetails;
	}
	
	//Sorts longest duration first
	public int compareTo( cMessageDiagnostic o )
	{
		// Returns fixed values instead of subtracting, so long durations cannot overflow an int
		// result. For example, 5 against 3 gives -1, so 5 sorts first. Equal durations compare as
		// 0 whatever their details.
		if( mDuration < o.mDuration ) 
			{ return 1; }
		
		if( mDuration == o.mDuration ) 
		{ return 0; }
		
		return -1;
	}
}
