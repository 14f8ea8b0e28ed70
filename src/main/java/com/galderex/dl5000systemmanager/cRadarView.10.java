package com.galderex.dl5000systemmanager;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveUtilityMethods;

public class cRadarView
	extends cScreenModeWindowBase
	implements iSigGenParent, iTalkBackParent
{

	private cStageBoxDiscoveryObject	mStageBoxDiscoveryObject;

	private cChannelComponents[]	mInputChannelComponents;
	private cChannelComponents[]	mMixChannelComponents;


	/**
	* Refreshes the direct output details of every input channel and the
	* bottom XLR usage details of every mix channel.
	*/
	private class cExpanderOutputMappingChangeListener
		implements javax.swing.event.ChangeListener

	{
		public void	stateChanged ( javax.swing.event.ChangeEvent e )
		{
			// The listener can fire after the window is torn down; returning early keeps it from
			// touching released components.
			if  ( HaveWeBeenDestroyedYet () )
			{
				return;
			}

			for  (  int i = 0; i < mInputChannelComponents.length; ++i )
			{
				// Direct outputs are refreshed for every input index, including slots whose
				// component is null.
				ChangeIPOutputDetails (  new cAudioSource ( cAudioSource.eSourceType.SOURCE_DIRECT_OUTS, i )  );
			}

			cMixConfigurationSettings.cMixConfigurationData tMixConfigurationData = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData;
			for  (  int i = 0; i < mMixChannelComponents.length; ++i )
			{
				// Mix component slot i is tied to the i-th eMixType constant, so
				// mMixChannelComponents must be in the same order as eMixType and no longer than
				// it, or values()[i] throws or picks the wrong mix type.
				cMixConfigurationSettings.eMixType	tMixType = cMixConfigurationSettings.eMixType.values()[i];
				cMixConfigurationSettings.eChannelStripType	tMonoChannelStripType = null;
				cMixConfigurationSettings.eChannelStripType	tStereoChannelStripType = null;
				cAudioSource.eSourceType tMonoSourceType =  null;
				cAudioSource.eSourceType tStereoSourceType =  null;

				switch  ( tMixType )
				{
				case MIX_TYPE_GROUP :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL;
					tStereoChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MONO_GROUP_OUTS;
					tStereoSourceType = cAudioSource.eSourceType.SOURCE_STEREO_GROUP_OUTS;
					break;
				case MIX_TYPE_AUX :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL;
					tStereoChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MONO_AUX_OUTS;
					tStereoSourceType = cAudioSource.eSourceType.SOURCE_STEREO_AUX_OUTS;
					break;
				case MIX_TYPE_MAIN :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL;
					tStereoChannelStripType = null;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MAIN_OUTS;
					tStereoSourceType = null;
					break;
				case MIX_TYPE_MATRIX :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL;
					tStereoChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MONO_MATRIX_OUTS;
					tStereoSourceType = cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_OUTS;
					break;
				case MIX_TYPE_WEDGE :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL;
					tStereoChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MONO_WEDGE;
					tStereoSourceType = cAudioSource.eSourceType.SOURCE_STEREO_WEDGE;
					break;
				case MIX_TYPE_IEM :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL;
					tStereoChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MONO_IEM;
					tStereoSourceType = cAudioSource.eSourceType.SOURCE_STEREO_IEM;
				}

				// A mix type that the switch does not map leaves the mono strip type null, and
				// that slot keeps its previous details untouched.
				if  ( tMonoChannelStripType != null )
				{
					int tNumberOfMonoMix = tMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType ( tMonoChannelStripType );
					int tNumberOfStereoMix;
					{
						if ( tStereoChannelStripType != null )
						{
							tNumberOfStereoMix = tMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType ( tStereoChannelStripType );
						}
						else
						{
							tNumberOfStereoMix = 0;
						}
					}
					// Main has no stereo strip type, so its stereo count is forced to 0 and only
					// mono main mixes are counted.
					int tNumberOfMixType = tNumberOfMonoMix + tNumberOfStereoMix;
					// Mix types count mixes, but channels count legs: 4 mono mixes and 2 stereo
					// mixes give 6 mix types and 8 channels.
					int tNumberOfMixChannels = tNumberOfMonoMix + ( 2 * tNumberOfStereoMix );

					// All mono mixes come first, then all stereo mixes, and tStereoStatus below is
					// indexed in that same order.
					cMixConfigurationSettings.cMixesChannelData[] tMixesChannelData = new cMixConfigurationSettings.cMixesChannelData[tNumberOfMixType];
					{
						int tTempIndex = 0;
						for  (  int j = 0; j < tNumberOfMonoMix; ++j, ++tTempIndex )
						{
							tMixesChannelData [ tTempIndex ] = tMixConfigurationData.GetMixesChannelDataForChannelStripType ( tMonoChannelStripType, j );
						}
						for  (  int j = 0; j < tNumberOfStereoMix; ++j, ++tTempIndex )
						{
							tMixesChannelData [ tTempIndex ] = tMixConfigurationData.GetMixesChannelDataForChannelStripType ( tStereoChannelStripType, j );
						}
					}

					boolean[] tStereoStatus = new boolean[tNumberOfMixType];
					for  (  int j = 0; j < tNumberOfMixType; ++j )
					{
						tStereoStatus [ j ] = tMixesChannelData [ j ].mStereo;
					}



					// Stereo mixes take two channels each, after all the mono mixes
					ciLiveUtilityMethods.cChannelComponentLabelDetails[][] tPriorityOrderedBottomXLRDetails = new ciLiveUtilityMethods.cChannelComponentLabelDetails[tNumberOfMixChannels][];
					{
						int tTempIndex = 0;
						for  (  int j = 0; j < tNumberOfMonoMix; ++j, ++tTempIndex )
						{
							tPriorityOrderedBottomXLRDetails [ tTempIndex ] = ciLiveUtilityMethods.GetPrioritisedListOfUsages ( new cAudioSource ( tMonoSourceType, j ), mLiveManager );
						}
						// The stereo loop runs twice the stereo mix count because each stereo mix
						// fills a left and a right slot, so j counts channels, not mixes; with 3
						// mono and 2 stereo mixes, slots 0-2 are mono and slots 3-6 are stereo
						// channels 0-3.
						for  (  int j = 0; j < tNumberOfStereoMix*2; ++j, ++tTempIndex )
						{
							tPriorityOrderedBottomXLRDetails [ tTempIndex ] = ciLiveUtilityMethods.GetPrioritisedListOfUsages ( new cAudioSource ( tStereoSourceType, j ), mLiveManager );
						}
					}
					// Only the bottom XLR usage details are replaced here; the top patch bay
					// labels and phantom power models stay as they were, since an output mapping
					// change leaves the mix layout alone.
					mMixChannelComponents [ i ].mPriorityOrderedBottomXLRDetails = tPriorityOrderedBottomXLRDetails;
				}

			}

			// Runs after every mix slot has fresh bottom details, so the label strings are rebuilt
			// from one consistent set.
			ResetMixXLRStrings ();
		}
	}

	/**
	* Regenerates the Radar view for all the input channels and all the
	* mix channels.
	*/

	private class cExpanderRackStatusChangeListener
		implements javax.swing.event.ChangeListener
	{
		public void	stateChanged ( javax.swing.event.ChangeEvent e )
		{
			if  ( HaveWeBeenDestroyedYet () )
			{
				return;
			}

			if  ( mAHNet != null )
			{
				// Gives the system builder up to 20 before the rack layout is read, so the views
				// below are built from the settled configuration; with no network object the wait
				// is skipped.
				mAHNet.WaitForSystemBuilder ( 20L );
			}

			for  (  int i = 0; i < mInputChannelComponents.length; ++i )
			{
				// Input slots may be empty, so phantom power is rebuilt only where a component
				// exists, while direct output details are still refreshed for every index.
				if  ( mInputChannelComponents[i] != null )  mInputChannelComponents[i].RecreateAllPhantomPowerModels ();
				ChangeIPOutputDetails (  new cAudioSource ( cAudioSource.eSourceType.SOURCE_DIRECT_OUTS, i )  );
			}

			// Input source details are refreshed after the per-channel phantom power and direct
			// output updates.
			UpdateInputSourceDetails ();

			cMixConfigurationSettings.cMixConfigurationData tMixConfigurationData = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData;
			for  (  int i = 0; i < mMixChannelComponents.length; ++i )
			{
				// As in the mapping listener, slot i relies on mMixChannelComponents following
				// eMixType order.
				cMixConfigurationSettings.eMixType	tMixType = cMixConfigurationSettings.eMixType.values()[i];
				cMixConfigurationSettings.eChannelStripType	tMonoChannelStripType = null;
				cMixConfigurationSettings.eChannelStripType	tStereoChannelStripType = null;
				cAudioSource.eSourceType tMonoSourceType =  null;
				cAudioSource.eSourceType tStereoSourceType =  null;

				switch  ( tMixType )
				{
				case MIX_TYPE_GROUP :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL;
					tStereoChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MONO_GROUP_OUTS;
					tStereoSourceType = cAudioSource.eSourceType.SOURCE_STEREO_GROUP_OUTS;
					break;
				case MIX_TYPE_AUX :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL;
					tStereoChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MONO_AUX_OUTS;
					tStereoSourceType = cAudioSource.eSourceType.SOURCE_STEREO_AUX_OUTS;
					break;
				case MIX_TYPE_MAIN :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL;
					tStereoChannelStripType = null;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MAIN_OUTS;
					tStereoSourceType = null;
					break;
				case MIX_TYPE_MATRIX :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL;
					tStereoChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MONO_MATRIX_OUTS;
					tStereoSourceType = cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_OUTS;
					break;
				case MIX_TYPE_WEDGE :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL;
					tStereoChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MONO_WEDGE;
					tStereoSourceType = cAudioSource.eSourceType.SOURCE_STEREO_WEDGE;
					break;
				case MIX_TYPE_IEM :
					tMonoChannelStripType = cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL;
					tStereoChannelStripType = cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL;
					tMonoSourceType = cAudioSource.eSourceType.SOURCE_MONO_IEM;
					tStereoSourceType = cAudioSource.eSourceType.SOURCE_STEREO_IEM;
				}

				if  ( tMonoChannelStripType != null )
				{
					int tNumberOfMonoMix = tMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType ( tMonoChannelStripType );
					int tNumberOfStereoMix;
					{
						if ( tStereoChannelStripType != null )
						{
							tNumberOfStereoMix = tMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType ( tStereoChannelStripType );
						}
						else
						{
							tNumberOfStereoMix = 0;
						}
					}
					int tNumberOfMixType = tNumberOfMonoMix + tNumberOfStereoMix;
					int tNumberOfMixChannels = tNumberOfMonoMix + ( 2 * tNumberOfStereoMix );

					cMixConfigurationSettings.cMixesChannelData[] tMixesChannelData = new cMixConfigurationSettings.cMixesChannelData[tNumberOfMixType];
					{
						int tTempIndex = 0;
						for  (  int j = 0; j < tNumberOfMonoMix; ++j, ++tTempIndex )
						{
							tMixesChannelData [ tTempIndex ] = tMixConfigurationData.GetMixesChannelDataForChannelStripType ( tMonoChannelStripType, j );
						}
						for  (  int j = 0; j < tNumberOfStereoMix; ++j, ++tTempIndex )
						{
							tMixesChannelData [ tTempIndex ] = tMixConfigurationData.GetMixesChannelDataForChannelStripType ( tStereoChannelStripType, j );
						}
					}

					boolean[] tStereoStatus = new boolean[tNumberOfMixType];
					for  (  int j = 0; j < tNumberOfMixType; ++j )
					{
						tStereoStatus [ j ] = tMixesChannelData [ j ].mStereo;
					}

					// The top labels are built from the per-mix data and stereo flags in
					// mono-then-stereo order, so they must match the order used for the bottom
					// details.
					ciLiveUtilityMethods.cChannelComponentLabelDetails[] tNewTopXLR = CreateMixTopXLRStrings ( tNumberOfMixType, tNumberOfMixChannels, tStereoStatus, tMixType, tMixesChannelData );

					// Stereo mixes take two channels each, after all the mono mixes
					ciLiveUtilityMethods.cChannelComponentLabelDetails[][] tPriorityOrderedBottomXLRDetails = new ciLiveUtilityMethods.cChannelComponentLabelDetails[tNumberOfMixChannels][];
					{
						int tTempIndex = 0;
						for  (  int j = 0; j < tNumberOfMonoMix; ++j, ++tTempIndex )
						{
							tPriorityOrderedBottomXLRDetails [ tTempIndex ] = ciLiveUtilityMethods.GetPrioritisedListOfUsages ( new cAudioSource ( tMonoSourceType, j ), mLiveManager );
						}
						for  (  int j = 0; j < tNumberOfStereoMix*2; ++j, ++tTempIndex )
						{
							tPriorityOrderedBottomXLRDetails [ tTempIndex ] = ciLiveUtilityMethods.GetPrioritisedListOfUsages ( new cAudioSource ( tStereoSourceType, j ), mLiveManager );
						}
					}

					// A rack status change can alter the mix layout, so unlike the mapping
					// listener this rebuilds the top labels from slot 0 as well as the bottom
					// details.
					mMixChannelComponents [ i ].UpdateTopPatchBayLabels ( tNewTopXLR, 0 );
					mMixChannelComponents [ i ].mPriorityOrderedBottomXLRDetails = tPriorityOrderedBottomXLRDetails;

					// Phantom power models are rebuilt last, after both sets of labels for this
					// mix slot are in place.
					mMixChannelComponents [ i ].RecreateAllPhantomPowerModels ();
				}

			}

			// Label strings are rebuilt once after the loop, not per mix slot.
			ResetMixXLRStrings ();
		}
	}
}
