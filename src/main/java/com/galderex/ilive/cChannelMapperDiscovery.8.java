package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cChannelMapperDiscovery extends cNetObject
{
	private final iLiveManager			mLiveManager;
	private cStageBoxDiscoveryObject	mTargetStageBoxDiscoveryObject;
		
	public final ciLiveIdentity.eMultiBoxMixRackType	mMultiBoxMixRackType;
	private boolean										mInitialEnquiryComplete;	
		
	private cAudioSource[]				mStageBoxOutputSources;
	final private cAudioSource[]		mInputChannelSources;
	final private cAudioSource[]        mInputChannelInsertReturnSources;
	final private cAudioSource[]        mSurfaceOutputSources;
		
	final private cAudioSource[] mMonoGroupMixChannelExternalInputSources;
	final private cAudioSource[] mStereoGroupMixChannelExternalInputSources;
	final private cAudioSource[] mMonoAuxMixChannelExternalInputSources;
	final private cAudioSource[] mStereoAuxMixChannelExternalInputSources;	
	final private cAudioSource[] mMainMixChannelExternalInputSources;
	final private cAudioSource[] mMonoMatrixMixChannelExternalInputSources;
	final private cAudioSource[] mStereoMatrixMixChannelExternalInputSources;
	
	final private cAudioSource[] mMonoGroupMixChannelInsertReturnSources;
	final private cAudioSource[] mStereoGroupMixChannelInsertReturnSources;
	final private cAudioSource[] mMonoAuxMixChannelInsertReturnSources;
	final private cAudioSource[] mStereoAuxMixChannelInsertReturnSources;	
	final private cAudioSource[] mMainMixChannelInsertReturnSources;
	final private cAudioSource[] mMonoMatrixMixChannelInsertReturnSources;
	final private cAudioSource[] mStereoMatrixMixChannelInsertReturnSources;
	
	final private cAudioSource[] mFXSources;
	final private cAudioSource[] mRemoteAOutputSources;	
	final private cAudioSource[] mRemoteBOutputSources;
	final private cAudioSource[] mTalkbackSource;
	final private cAudioSource[] mPAFLExternalInputSources;
	
	private EventListenerList mInputChannelSourceChangeListenerList = new EventListenerList();
	private EventListenerList mInputInsertReturnSourceChangeListenerList = new EventListenerList();
	private EventListenerList mMixInsertReturnSourceChangeListenerList = new EventListenerList();
	private EventListenerList mExternalMixSourceChangeListenerList = new EventListenerList();
	private EventListenerList mStageBoxOutputSourceChangeListenerList = new EventListenerList();
	private EventListenerList mSurfaceOutputSourceChangeListenerList = new EventListenerList();
	private EventListenerList mFXSourceChangeListenerList = new EventListenerList();
	private EventListenerList mRemoteAOutputSourceChangeListenerList = new EventListenerList();
	private EventListenerList mRemoteBOutputSourceChangeListenerList = new EventListenerList();
	private EventListenerList mTalkbackSourceChangeListenerList = new EventListenerList();
	private EventListenerList mPAFLExternalInputSourceChangeListenerList = new EventListenerList();
	
	/**
	 * This one event instance is reused for every plain change notification.
	 */
	final private ChangeEvent mChangeEvent = new ChangeEvent( this );
	
	public Vector<cAudioTarget> GetUsagesAsChannelSource( cAudioSource Source )
	{
		Vector<cAudioTarget> AudioTargets = new Vector<cAudioTarget>();
		AudioTargets.addAll( GetInputSourceTargets( Source ));
		
		// A slave stage box only reports input channel usage. External inputs, PAFL and talkback
		// are skipped for it.
		if (( mTargetStageBoxDiscoveryObject != null ) && mTargetStageBoxDiscoveryObject.GetSlaveStageBox() )
			return AudioTargets;		
		AudioTargets.addAll(GetExternalInputTargets( Source ));
		AudioTargets.addAll( FindUsagesInSourceArray( mPAFLExternalInputSources, Source,	cAudioTarget.eTargetType.PAFL ));
		AudioTargets.addAll( FindUsagesInSourceArray( mTalkbackSource, Source, 				cAudioTarget.eTargetType.TALKBACK ));
		return AudioTargets;
	}
	
	public Vector<cAudioTarget> GetInputSourceTargets( cAudioSource AudioSource )
	{
		return FindUsagesInSourceArray(mInputChannelSources, AudioSource, cAudioTarget.eTargetType.INPUT_CHANNEL_TARGET);
	}

	public Vector<cAudioTarget> FindUsagesInSourceArray( cAudioSource[] Array, cAudioSource Item, 
				cAudioTarget.eTargetType UseIdentifier )
	{
		return FindUsagesInSourceArray( Array, Item, UseIdentifier, -1 );
	}
	
	// Find all the Usages for an individual AudioSource within a limit number of source array entries.
	public Vector<cAudioTarget> FindUsagesInSourceArray( cAudioSource[] Array, cAudioSource Item, 
			cAudioTarget.eTargetType UseIdentifier, int ArrayLimit )
		{
		// A negative limit means the whole array. A limit longer than the array is clamped to the
		// array length, so the loop never indexes past the end.
		if ( ArrayLimit < 0 )
			ArrayLimit = Array.length;
		else if ( Array.length < ArrayLimit )
			ArrayLimit = Array.length;
		Vector<cAudioTarget> FoundList = new Vector<cAudioTarget>();
		for( int i = 0; i < ArrayLimit; i++ )
		{
			// Every slot up to the limit must be non-null, or this call throws
			// NullPointerException. Each match adds one target carrying the slot index, so a
			// source patched in several slots yields several targets.
			if ( Array[i].equals( Item ))
				FoundList.add( new cAudioTarget( UseIdentifier, i ));
		}
	
		return FoundList;
	}
	
	public Vector<cAudioTarget> GetPairedXLRInsertUsages( cAudioSource AudioSource )
	{
		// Paired insert sources sit at adjacent numbers. An even number looks up its partner at
		// number + 1 and an odd number looks up number - 1; for example, 4 checks 5 and 7 checks
		// 6.
		if ((AudioSource.mNumber % 2) == 0 )
		{	// Even - XLR Right
			cAudioSource XLRSourceRight = new cAudioSource( AudioSource.mType, AudioSource.mNumber + 1);
			return GetInsertReturnUsages(XLRSourceRight);
		}
		else
		{	// Odd - XLR Left
			cAudioSource XLRSourceLeft = new cAudioSource( AudioSource.mType, AudioSource.mNumber - 1);
			return GetInsertReturnUsages(XLRSourceLeft);
		}	
	}
	
	public  void SetESADefaults()
	{
		// Every SetX method shares this one message object and overwrites its fields. Holding the
		// lock keeps two threads from mixing fields before InformOtherObjects sends it.
		synchronized ( mMessage )
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;		
			mMessage.mMethod = 32790; 
			InformOtherObjects( mMessage );
		}
		
	}

	public  void SetAUpstream()
	{
		synchronized ( mMessage )
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 32791; 
			InformOtherObjects( mMessage );
		}
	}

	public  void SetADownstream()
	{
		synchronized ( mMessage )
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 32792; 
			InformOtherObjects( mMessage );
		}
	}

	public  void SetBUpstream()
	{
		synchronized ( mMessage )
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 32793; 
			InformOtherObjects( mMessage );
		}
	}

	public  void SetBDownstream()
	{
		synchronized ( mMessage )
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 32794; 
			InformOtherObjects( mMessage );
		}
	}
	
	private void InitialEnquiryComplete()
	{
		mInitialEnquiryComplete = true;
		cUtilityMethods.SendTrace( "" + mMultiBoxMixRackType + " ChannelMapper Initial Enquiry Complete - " +								
								((  mTargetStageBoxDiscoveryObject == null ) ? "NULL" : mTargetStageBoxDiscoveryObject.GetHostName()), 
									mTraceManager, false );

		// Only non-slave rack types register for mix config changes and report completion to the
		// live manager. At this point mTargetStageBoxDiscoveryObject must be non-null, or the
		// listener registration throws NullPointerException.
		if (! mMultiBoxMixRackType.IsSlaveType() )
		{
			mTargetStageBoxDiscoveryObject.addMixConfigChangeListener( new cMixConfigChangeListener() );
			// The FX collections are rebuilt before the live manager is told, and both steps run
			// on the Swing event thread.
			SwingUtilities.invokeLater
			( 	
				new Runnable()
				{
					@Override
					public void run() 
					{
						BuildVisibleFXChannelCollections();
						mLiveManager.MasterChannelMapperDiscoveryInitialEnquiryComplete();
					}
				});				
		}

	}
	
	@Override
	public void EntrypointMessage( cAHNetMessage Message )
	{
		switch( Message.mMethod )
		{
			// Input Source
			case 32768:
			{
				NewIPChannelPatch( Message );
				cUtilityMethods.InvokeLaterFireChangeEvent( mInputChannelSourceChangeListenerList, mChangeEvent );	
				break;
			}	
			
			case 32769:
			{				
				NewOutputPatch( Message, mStageBoxOutputSources, cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX);
				cUtilityMethods.InvokeLaterFireChangeEvent( mStageBoxOutputSourceChangeListenerList, mChangeEvent );
					
				// The first stage box output patch marks the initial enquiry as done, so
				// InitialEnquiryComplete runs only once per object.
				if ( ! mInitialEnquiryComplete )
					InitialEnquiryComplete();
				
				break;
			}
		
			case 32770:
			{
				NewPatchDataRecieved( Message, mInputChannelInsertReturnSources, cAudioTarget.eTargetType.INPUT_INSERT_RETURNS);
				cUtilityMethods.InvokeLaterFireChangeEvent( mInputInsertReturnSourceChangeListenerList, mChangeEvent );
				break;
			}
			
			case 32771:
			{				
				NewOutputPatch( Message, mSurfaceOutputSources, cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE );
				cUtilityMethods.InvokeLaterFireChangeEvent( mSurfaceOutputSourceChangeListenerList, mChangeEvent );
				break;
			}
			
			case 32772:
			{				
				NewOutputPatch( Message, mRemoteAOutputSources, cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A );
				cUtilityMethods.InvokeLaterFireChangeEvent( mRemoteAOutputSourceChangeListenerList, mChangeEvent );
				break;
			}

			case 32773:
			{				
				NewOutputPatch( Message, mRemoteBOutputSources, cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B );
				cUtilityMethods.InvokeLaterFireChangeEvent( mRemoteBOutputSourceChangeListenerList, mChangeEvent );
				break;
			}

			// Mix Input External Source
			case 32774:
			{				
				NewPatchDataRecieved( Message, mMonoGroupMixChannelExternalInputSources, cAudioTarget.eTargetType.MONO_GROUP_EXTERNAL_INPUTS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mExternalMixSourceChangeListenerList, mChangeEvent );
				break;
			}
						
			case 32775:
			{				
				NewPatchDataRecieved( Message, mStereoGroupMixChannelExternalInputSources, cAudioTarget.eTargetType.STEREO_GROUP_EXTERNAL_INPUTS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mExternalMixSourceChangeListenerList, mChangeEvent );
				break;
			}
			
			case 32776:
			{				
				NewPatchDataRecieved( Message, mMonoAuxMixChannelExternalInputSources, cAudioTarget.eTargetType.MONO_AUX_EXTERNAL_INPUTS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mExternalMixSourceChangeListenerList, mChangeEvent );
				break;
			}
						
			case 32777:
			{				
				NewPatchDataRecieved( Message, mStereoAuxMixChannelExternalInputSources, cAudioTarget.eTargetType.STEREO_AUX_EXTERNAL_INPUTS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mExternalMixSourceChangeListenerList, mChangeEvent );
				break;
			}
						
			case 32778:
			{				
				NewPatchDataRecieved( Message, mMainMixChannelExternalInputSources, cAudioTarget.eTargetType.MAIN_EXTERNAL_INPUTS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mExternalMixSourceChangeListenerList, mChangeEvent );	
				break;
			}
						
			case 32779:
			{				
				NewPatchDataRecieved( Message, mMonoMatrixMixChannelExternalInputSources, cAudioTarget.eTargetType.MONO_MATRIX_EXTERNAL_INPUTS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mExternalMixSourceChangeListenerList, mChangeEvent );	
				break;
			}
						
			case 32780:
			{				
				NewPatchDataRecieved( Message, mStereoMatrixMixChannelExternalInputSources, cAudioTarget.eTargetType.STEREO_MATRIX_EXTERNAL_INPUTS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mExternalMixSourceChangeListenerList, mChangeEvent );	
				break;
			}
				
			// Mix Input InsertReturn Source
			case 32781:
			{				
				NewPatchDataRecieved( Message, mMonoGroupMixChannelInsertReturnSources, cAudioTarget.eTargetType.MONO_GROUP_INSERT_RETURNS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mMixInsertReturnSourceChangeListenerList, mChangeEvent );	
				break;
			}
						
			case 32782:
			{				
				NewPatchDataRecieved( Message, mStereoGroupMixChannelInsertReturnSources, cAudioTarget.eTargetType.STEREO_GROUP_INSERT_RETURNS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mMixInsertReturnSourceChangeListenerList, mChangeEvent );	
				break;
			}		
				
			case 32783:
			{				
				NewPatchDataRecieved( Message, mMonoAuxMixChannelInsertReturnSources, cAudioTarget.eTargetType.MONO_AUX_INSERT_RETURNS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mMixInsertReturnSourceChangeListenerList, mChangeEvent );	
				break;
			}
						
			case 32784:
			{				
				NewPatchDataRecieved( Message, mStereoAuxMixChannelInsertReturnSources, cAudioTarget.eTargetType.STEREO_AUX_INSERT_RETURNS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mMixInsertReturnSourceChangeListenerList, mChangeEvent );
				break;
			}
						
			case 32785:
			{
				NewPatchDataRecieved( Message, mMainMixChannelInsertReturnSources, cAudioTarget.eTargetType.MAIN_INSERT_RETURNS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mMixInsertReturnSourceChangeListenerList, mChangeEvent );	
				break;
			}
				
			case 32786:
			{			
				NewPatchDataRecieved( Message, mMonoMatrixMixChannelInsertReturnSources, cAudioTarget.eTargetType.MONO_MATRIX_INSERT_RETURNS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mMixInsertReturnSourceChangeListenerList, mChangeEvent );	
				break;
			}
						
			case 32787:
			{				
				NewPatchDataRecieved( Message, mStereoMatrixMixChannelInsertReturnSources, cAudioTarget.eTargetType.STEREO_MATRIX_INSERT_RETURNS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mMixInsertReturnSourceChangeListenerList, mChangeEvent );	
				break;
			}


			// FX Unit Sources
			case 32788:
			{				
				// The returned indices are the FX source slots this message changed. The event
				// built from them marks the owning FX units and fires only if that list is
				// non-empty.
				ArrayList<Integer> FXEffected = NewOutputPatch( Message, mFXSources, cAudioTarget.eTargetType.TARGET_RACK_FX); 
				
				cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent( this, FXEffected, true );
				FXUnitIOChangeEvent.FireEvent( mFXSourceChangeListenerList );				
				
				break;
			}
			
			case 32789: 
			{				
				NewPatchDataRecieved( Message, mTalkbackSource, cAudioTarget.eTargetType.TALKBACK );
				cUtilityMethods.InvokeLaterFireChangeEvent( mTalkbackSourceChangeListenerList, mChangeEvent );
				break;
			}
			
			case 32795: 
			{				
				NewPatchDataRecieved( Message, mPAFLExternalInputSources, cAudioTarget.eTargetType.PAFL );
				cUtilityMethods.InvokeLaterFireChangeEvent( mPAFLExternalInputSourceChangeListenerList, mChangeEvent );
				break;
			}
			
			// Any method number not handled here is passed to the base class.
			default:
			{
				super.EntrypointMessage( Message);
				break;
			}
		}
	}
	
	private class cMixConfigChangeListener implements ChangeListener
	{
		public void stateChanged( ChangeEvent e )
		{
			BuildVisibleFXChannelCollections();
		}
	}
	
	/**
	 * The event flags which FX units, sources or targets changed, so listeners can refresh only
	 * the parts that were affected.
	 */
	public class cFXUnitIOChangeEvent extends ChangeEvent
	{
		/**
		 * Sized for 8 FX units, each with 4 sources (32) and 8 targets (64).
		 */
		final public boolean[] mFXUnitIOChanged = new boolean[8];
		final public boolean[] mFXSourceChanged = new boolean[32];
		final public boolean[] mFXTargetChanged = new boolean[64];
		
		public boolean mFXIOChanged;
		
		public cFXUnitIOChangeEvent( Object source )
		{
			super( source );
		}
		
		/**
		 * When FXSources is true, the indices are read as source slots; otherwise they are read as
		 * target slots.
		 */
		public cFXUnitIOChangeEvent( Object source, ArrayList<Integer> ChangedIO, boolean FXSources )
		{
			super( source );
			if ( FXSources )
			{
				for( int FXSource : ChangedIO )
					SetFXSourceChanged( FXSource );
			}
			else
				for ( int FXTarget : ChangedIO )
					SetFXTargetChanged( FXTarget );
		}
		
		private void SetFXSourceChanged( int FXSource )
		{
			// Throws ArrayIndexOutOfBoundsException if an index reaches 32 or more; for example,
			// index 31 marks FX unit 7, the last of the 8 unit slots.
			mFXSourceChanged[FXSource] = true;
			// Each FX unit owns 4 source slots, so source 9 marks unit 9 / 4 = 2.
			SetFXUnitChanged( FXSource / 4 );
		}
		
		private void SetFXTargetChanged( int FXTarget )
		{
			mFXTargetChanged[FXTarget] = true;
			// Each FX unit owns 8 target slots, so target 17 marks unit 17 / 8 = 2. Any index of
			// 64 or more throws before this line is reached.
			SetFXUnitChanged( FXTarget / 8 );
		}
		
		private void SetFXUnitChanged( int FXUnit )
		{
			mFXIOChanged = true;
			mFXUnitIOChanged[FXUnit] = true;
		}
		
		private void FireEvent( EventListenerList ell )
		{
			// The collections are rebuilt and listeners fired only if at least one unit was
			// marked; an empty change list fires nothing.
			if ( mFXIOChanged )
			{
				// This rebuild runs on the calling thread, while listeners are notified later
				// through InvokeLaterFireChangeEvent.
				BuildVisibleFXChannelCollections();
				cUtilityMethods.InvokeLaterFireChangeEvent( ell, this );
			}
		}
		
		@Override
		public String toString()
		{
			StringBuilder sb = new StringBuilder("cFXUnitIOChangeEvent: Source: " + getSource().getClass().getSimpleName() );
			
			sb.append("\n  mFXIOChanged: " + mFXIOChanged);
			
			sb.append("\n  mFXUnitIOChanged");
			for ( int i = 0; i < mFXUnitIOChanged.length; i++ )
				sb.append(",  [" + i + "]: " + mFXUnitIOChanged[i] );
		
			sb.append("\n  mFXSourceChanged");
			for ( int i = 0; i < mFXSourceChanged.length; i++ )
				sb.append(",  [" + i + "]: " + mFXSourceChanged[i]);
	
			sb.append("\n  mFXTargetChanged");
			for ( int i = 0; i < mFXTargetChanged.length; i++ )
				sb.append(",  [" + i + "]: " + mFXTargetChanged[i]);
			
			return sb.toString();
		}
	}

}
