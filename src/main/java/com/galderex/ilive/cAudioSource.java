/*
 * Represents an audio routing source as an immutable pair of a source-type enum value and a number
 * within that type. The enum holds long and short description format strings per type, sorts types
 * into categories through static EnumSet memberships, and maps types to channel strip kinds with a
 * switch. Instances are built from a type and number, copied from another instance, or decoded
 * from two unsigned bytes of a network message. An out-of-range type byte falls back to the muted
 * source and is traced as an error. equals and hashCode both use type and number, so instances can
 * act as set or map keys.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.EnumSet;
import java.util.Set;

public class cAudioSource 
	{	
		// Enums used To Define the Source of an Audio Input or Output	
		//
		public enum eSourceType
			{
			/**
			 * Declaration order matters, because the message constructor treats the received type
			 * byte as an index into values(); reordering or inserting constants changes which type
			 * a given byte decodes to.
			 */
			SOURCE_STAGEBOX_INPUTS ( 					"Mix Rack Inputs, %s" ),
			/**
			 * Placeholders are not filled anywhere in this class; GetDescriptionString returns the
			 * raw pattern, so a caller must supply matching arguments, here a string and then an
			 * integer.
			 */
			SOURCE_REMOTE_A_INPUTS ( 					"%s Output, %d", "%s Out, %d" ),
			SOURCE_REMOTE_B_INPUTS ( 					"%s Output, %d", "%s Out, %d" ),
			SOURCE_DIRECT_OUTS (						"IP Direct Outputs, %s", 		"IP Direct Out, %s" ),
			SOURCE_INPUT_INSERT_SENDS(					"Input Insert Send, %s", 		"IP Insert Send, %s" ), 
			SOURCE_BUS_OUTS(							"Bus Outs, Number %d", 			"Bus Outs, %d" ),
			SOURCE_MIX_OUTS(							"Mix Outs, Number %d", 			"Mix Outs, %d" ),
			SOURCE_MIX_INSERT_SENDS(					"Mix Insert Send, Number %s", 	"Mix Insert Send, %s" ), 
			SOURCE_MONO_GROUP_OUTS(						"Mono Group Out, %s" ), 
			SOURCE_STEREO_GROUP_OUTS(					"Stereo Group Out, %s" ),
			SOURCE_MONO_AUX_OUTS(					 	"Mono Aux Out, %s" ),
			SOURCE_STEREO_AUX_OUTS(						"Stereo Aux Out, %s" ),
			SOURCE_MAIN_OUTS(							"Mains Out, %s" ),
			SOURCE_MONO_MATRIX_OUTS(					"Mono Matrix Out, %s" ), 
			SOURCE_STEREO_MATRIX_OUTS(					"Stereo Matrix Out, %s" ),  
			SOURCE_UTILITY_OUTS(						"%s" ),
			SOURCE_MUTED_CHANNEL(						"Muted Channel" ),
			SOURCE_SURFACE_INPUTS(						"Surface Inputs, %s" ),  
			SOURCE_SURFACE_TALKBACK(					"Surface Talkback" ),  
			SOURCE_MONO_GROUP_INSERT_SENDS( 			"Mono Group Insert Send, %s", 		"Mono GP Ins Send, %s" ), 
			SOURCE_STEREO_GROUP_INSERT_SENDS( 			"Stereo Group Insert Send, %s", 	"St GP Ins Send, %s" ), 
			SOURCE_MONO_AUX_INSERT_SENDS( 				"Mono Aux Insert Send, %s", 		"Mono Aux Ins Send, %s" ), 
			SOURCE_STEREO_AUX_INSERT_SENDS( 			"Stereo Aux Insert Send, %s", 		"St Aux Ins Send, %s" ), 
			SOURCE_MAIN_INSERT_SENDS( 					"Mains Insert Send, %s", 			"Mains Ins Send, %s" ), 
			SOURCE_MONO_MATRIX_INSERT_SENDS( 			"Mono Matrix Insert Send, %s", 		"Mono MTX Ins Send, %s" ), 
			SOURCE_STEREO_MATRIX_INSERT_SENDS( 			"Stereo Matrix Insert Send, %s", 	"St MTX Ins Send, %s" ),
			SOURCE_RACK_OUTPUTS(						"FX Unit %d, Output %d" ),
			SOURCE_FX_SHORT_SEND(						"FX Send %d" ),
			SOURCE_MONO_WEDGE(							"Wedge Mono" ),
			SOURCE_STEREO_WEDGE(						"Wedge Stereo %s" ),
			SOURCE_MONO_IEM(							"IEM Mono" ),
			SOURCE_STEREO_IEM(							"IEM Stereo %s" ),
			;

			// Data Members 
			public String mDescription;
			/**
			 * Holds the same string as mDescription when the one-argument constructor is used;
			 * both fields are public and not final.
			 */
			public String mShortDescription;
			
			
			// Private Static Collections of different types of Source Types, that are used in some of the Methods in this class.
			private static final Set<eSourceType> INSERT_SEND_SOURCE_TYPES 			= EnumSet.of( 
																							 SOURCE_INPUT_INSERT_SENDS, 
																							 SOURCE_MONO_GROUP_INSERT_SENDS, 
																							 SOURCE_STEREO_GROUP_INSERT_SENDS,
																							 SOURCE_MONO_AUX_INSERT_SENDS,
																							 SOURCE_STEREO_AUX_INSERT_SENDS,
																							 SOURCE_MAIN_INSERT_SENDS,
																							 SOURCE_MONO_MATRIX_INSERT_SENDS,
																							 SOURCE_STEREO_MATRIX_INSERT_SENDS 
																							 );
			
			/**
			 * Membership drives IsSystemFXSend; it covers bus-type outputs, direct outs, rack
			 * outputs and the short FX send, but no insert send types.
			 */
			private static final Set<eSourceType> SYSTEM_FX_SOURCE_TYPES 			= EnumSet.of ( 
																							 SOURCE_FX_SHORT_SEND, 
																							 SOURCE_MONO_GROUP_OUTS, 
																							 SOURCE_STEREO_GROUP_OUTS, 
																							 SOURCE_MONO_AUX_OUTS,
																							 SOURCE_STEREO_AUX_OUTS,
																							 SOURCE_MAIN_OUTS,
																							 SOURCE_MONO_MATRIX_OUTS,
																							 SOURCE_STEREO_MATRIX_OUTS,
																							 SOURCE_DIRECT_OUTS,
																							 SOURCE_RACK_OUTPUTS
			                                                            							);
			
			/**
			 * Only the stereo group, aux and matrix outputs and their insert sends count; stereo
			 * wedge, stereo IEM and mains outputs are not members.
			 */
			private static final Set<eSourceType> STEREO_MIX_TYPES					= EnumSet.of( SOURCE_STEREO_GROUP_INSERT_SENDS, 
			                                                                            SOURCE_STEREO_AUX_INSERT_SENDS,
			                                                                            SOURCE_STEREO_MATRIX_INSERT_SENDS,
			                                                                            SOURCE_STEREO_GROUP_OUTS,
			                                                                            SOURCE_STEREO_AUX_OUTS,
			                                                                            SOURCE_STEREO_MATRIX_OUTS
			                                                            							);

			private static final Set<eSourceType> PHYSICAL_INPUT_SOURCE_TYPES		= EnumSet.of( SOURCE_STAGEBOX_INPUTS, SOURCE_SURFACE_INPUTS );

			private static final Set<eSourceType> REMOTE_SOURCE_TYPES				= EnumSet.of( SOURCE_REMOTE_A_INPUTS, SOURCE_REMOTE_B_INPUTS );

			// Constructor
			//
			eSourceType( String Description )
				{
				// Delegates so the short description falls back to the full one, e.g.
				// SOURCE_MUTED_CHANNEL gets "Muted Channel" for both.
				this( Description, Description );
				}
			
			
			//Constructor with Short Description
			//
			eSourceType( String Description, String ShortDescription )
				{
				this.mDescription 		= Description;
				this.mShortDescription 	= ShortDescription;	
				}

			 // Helper Method to determine which types are related to Insert Sends
			 //
			 public boolean IsInsertSend()
				 {
				 // These static sets are initialised after the enum constants, so the category
				 // helpers cannot be called from the enum constructor.
				 return INSERT_SEND_SOURCE_TYPES.contains( this );
				 }
			 
			 
			 // Helper Method to determine which types are related to System FX Send
			 //
			 public boolean IsSystemFXSend()
				 {
				 return SYSTEM_FX_SOURCE_TYPES.contains( this );
				 }
			 
			 
			 // Helper Method to determine which types are related to Stereo Mixes
			 //
			 public boolean IsStereoMixSend()
				 {
				 return STEREO_MIX_TYPES.contains( this );
				 }
			
			 
			public boolean IsPhysicalInput()
				{
				return PHYSICAL_INPUT_SOURCE_TYPES.contains( this );
				}			
			 
			public boolean IsRemote()
				{
				return REMOTE_SOURCE_TYPES.contains( this );
				}			
			
			 /**
			  * Insert sends and outputs of the same bus kind map to one strip type, e.g.
			  * SOURCE_STEREO_AUX_INSERT_SENDS and SOURCE_STEREO_AUX_OUTS both give
			  * STEREO_AUX_CHANNEL; stagebox, remote, bus, mix, utility, surface, rack, FX send and
			  * muted types reach the default.
			  */
			 public cMixConfigurationSettings.eChannelStripType GetChannelStripType()
				 {
				 switch( this )
					 {
					 // Input Insert Sends and Direct Outs both originate from an input channel
					 case SOURCE_INPUT_INSERT_SENDS:
					 case SOURCE_DIRECT_OUTS:
						 return cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
						 
					 // Main Types Are grouped together here. 
					 case SOURCE_MAIN_INSERT_SENDS:			 
					 case SOURCE_MAIN_OUTS:
						 return cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL;
					 
					 case SOURCE_MONO_GROUP_INSERT_SENDS:
					 case SOURCE_MONO_GROUP_OUTS:
						 return cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL;
					 
					 case SOURCE_STEREO_GROUP_INSERT_SENDS:
					 case SOURCE_STEREO_GROUP_OUTS:
						 return cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL;
					 
					 case SOURCE_MONO_AUX_INSERT_SENDS:
					 case SOURCE_MONO_AUX_OUTS:
						 return cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL;
					 
					 case SOURCE_STEREO_AUX_INSERT_SENDS:
					 case SOURCE_STEREO_AUX_OUTS:
						 return cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL;
					 
					 case SOURCE_MONO_MATRIX_INSERT_SENDS:
					 case SOURCE_MONO_MATRIX_OUTS:
						 return cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL;
					 
					 case SOURCE_STEREO_MATRIX_INSERT_SENDS:
					 case SOURCE_STEREO_MATRIX_OUTS:
						 return cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL;
					 
					 case SOURCE_MONO_WEDGE:
						 return cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL;

					 case SOURCE_MONO_IEM:
						 return cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL;

					 case SOURCE_STEREO_WEDGE:
						 return cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL;

					 case SOURCE_STEREO_IEM:
						 return cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL;

					 // Any other type has no matching channel strip
					 default:
						 return cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
					 }
				 }
		
			}
		

	// Static Values 
	//
	static public 		int			 	SIZE_OF_AUDIO_SOURCE 	= 2;

	// Static Objects
	//
	static public final cAudioSource 	MUTED_AUDIO_SOURCE		= new cAudioSource( eSourceType.SOURCE_MUTED_CHANNEL, 0 );

    // Public Final Objects
    //
	final public		eSourceType			mType;
	/**
	 * Index within the source type; always 0 for the muted type, and at most 255 when decoded from
	 * a message.
	 */
	final public		int					mNumber;

	
	// Constructor
	// 
	public cAudioSource( eSourceType SourceType, int SourceNumber )
		{
		mType			= SourceType;
		
		// Discarding the number for muted sources makes every muted source compare equal, e.g.
		// (SOURCE_MUTED_CHANNEL, 5) equals MUTED_AUDIO_SOURCE.
		if( mType == eSourceType.SOURCE_MUTED_CHANNEL )
			{
			mNumber = 0;
			}
		else
			{
			mNumber = SourceNumber;
			}
		}

	/**
	 * Reads the type byte at Offset and the number byte at Offset + 1, matching
	 * SIZE_OF_AUDIO_SOURCE; Offset is a local copy, so the caller's offset does not advance.
	 */
	public cAudioSource( cAHNetMessage Message, int Offset, iTraceManager TraceManager )
		{
		int SourceType = (int)Message.GetDataBufferUBYTE(Offset++);	// Source Type
		int SourceNum = Message.GetDataBufferUBYTE(Offset++);		// Source Num
		
		// With 32 constants, bytes 0 to 31 decode to a type; a byte of 40, for example, takes the
		// out-of-range branch.
		if( SourceType >= 0 && SourceType < eSourceType.values().length )
			{
			mType = eSourceType.values()[SourceType];
			if( mType == eSourceType.SOURCE_MUTED_CHANNEL )
				{
				mNumber = 0;
				}
			else
				{
				mNumber = SourceNum;
				}
			}
		else 
			{ // OUT OF RANGE 
			// Falling back to the muted source keeps the final fields assigned on every path and
			// gives a valid object instead of an exception.
			mType = eSourceType.SOURCE_MUTED_CHANNEL;
			mNumber = 0;
			TraceManager.TraceError( "Out of Range value When Constructing cAudioSource" );
			// The whole message is traced so the bad byte can be seen in context.
			TraceManager.TraceError( Message.toString() );
			}		
		}
	
	// Constructor 
	//
	public cAudioSource( cAudioSource Source  )
		{
		// Copies the field values; no check is repeated, since the source already satisfies the
		// muted-number rule.
		mType	= 	Source.mType;
		mNumber	=	Source.mNumber;
		}
	
	/**
	 * Returns the unformatted pattern of the type, and ignores mNumber.
	 */
	public String GetDescriptionString( boolean ShortVersion )
		{
		if( ShortVersion )
			{
			return(mType.mShortDescription);
			}
		else
			{
			return(mType.mDescription);
			}
		}
	
	@Override
	public boolean equals( Object obj )
		{		
		if( obj instanceof cAudioSource )
			{
			cAudioSource RHS = (cAudioSource)obj;
			
			// Enum constants are singletons, so reference comparison of types is exact; null or
			// any other class falls to false.
			return (RHS.mNumber == mNumber && RHS.mType == mType );
			}
		else
			{
			return(false);
			}
		}

	@Override
	public int hashCode() 
		{
		int hash = 7;
		// Folds type and number with multiplier 59 from seed 7, giving 59 * (413 + typeHash) +
		// number, consistent with equals since both use the same two fields.
		hash = 59 * hash + (this.mType != null ? this.mType.hashCode() : 0);
		hash = 59 * hash + this.mNumber;
		return hash;
		}
	
	
	@Override
	public String toString()
		{
		// Uses the enum constant name and raw number rather than the description text, for
		// tracing.
		return("cAudioSource:" + mType  + " Num:" + mNumber);
		}
	}
