package com.galderex.ilive;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base for the per-console managers; subclasses fill the multiplexer arrays, and Destruct tears
 * them down in a fixed order.
 */
public abstract class cMultiplexerManagerBase
{
	protected iLiveManager							mLiveManager;

	protected cInputChannelMultiplexer[]			mInputChannelMultiplexers;

	protected cMixChannelMultiplexer[]				mMonoGroupMultiplexers;
	protected cMixChannelMultiplexer[]				mStereoGroupMultiplexers;
	protected cMixChannelMultiplexer[]				mMonoAuxMultiplexers;
	protected cMixChannelMultiplexer[]				mStereoAuxMultiplexers;
	protected cMixChannelMultiplexer[]				mMainMultiplexers;
	protected cMixChannelMultiplexer[]				mMonoMatrixMultiplexers;
	protected cMixChannelMultiplexer[]				mStereoMatrixMultiplexers;

	protected cFXChannelMultiplexer[]				mMonoFXMultiplexers;
	protected cFXChannelMultiplexer[]				mStereoFXMultiplexers;
	protected cFXChannelMultiplexer[]				mFXReturnMultiplexers;

	/**
	 * Atomic so that HaveWeBeenDestroyedYet can be polled from another thread without locking.
	 */
	private AtomicBoolean							mObjectHasBeenDestroyed	= new AtomicBoolean(false);

	///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @param LiveManager that this Multiplexer Manager is part of
	 */
	///////////////////////////////////////////////////////////////////////////////////////////////////
	public cMultiplexerManagerBase(iLiveManager LiveManager)
	{
		mLiveManager = LiveManager;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Destructs all multiplexers held by this manager and marks it as destroyed
	 */
	///////////////////////////////////////////////////////////////////////////////////////////////////
	public void Destruct()
	{
		// Every array may still be null if the subclass never built it, and individual slots may
		// be null, so both are checked before Destruct is called.
		if (mInputChannelMultiplexers != null)
		{
			for (cInputChannelMultiplexer Multiplexer : mInputChannelMultiplexers)
			{
				if (Multiplexer != null)
				{
					Multiplexer.Destruct();
				}
			}
			// Arrays are dropped after their members are destructed, so a second call to Destruct
			// skips every block and only sets the flag again.
			mInputChannelMultiplexers = null;
		}
		if (mMonoGroupMultiplexers != null)
		{
			for (cMixChannelMultiplexer Multiplexer : mMonoGroupMultiplexers)
			{
				if (Multiplexer != null)
				{
					Multiplexer.Destruct();
				}
			}
			mMonoGroupMultiplexers = null;
		}
		if (mStereoGroupMultiplexers != null)
		{
			for (cMixChannelMultiplexer Multiplexer : mStereoGroupMultiplexers)
			{
				if (Multiplexer != null)
				{
					Multiplexer.Destruct();
				}
			}
			mStereoGroupMultiplexers = null;
		}
		if (mMonoAuxMultiplexers != null)
		{
			for (cMixChannelMultiplexer Multiplexer : mMonoAuxMultiplexers)
			{
				if (Multiplexer != null)
				{
					Multiplexer.Destruct();
				}
			}
			mMonoAuxMultiplexers = null;
		}
		if (mStereoAuxMultiplexers != null)
		{
			for (cMixChannelMultiplexer Multiplexer : mStereoAuxMultiplexers)
			{
				if (Multiplexer != null)
				{
					Multiplexer.Destruct();
				}
			}
			mStereoAuxMultiplexers = null;
		}
		if (mMainMultiplexers != null)
		{
			for (cMixChannelMultiplexer Multiplexer : mMainMultiplexers)
			{
				if (Multiplexer != null)
				{
					Multiplexer.Destruct();
				}
			}
			mMainMultiplexers = null;
		}
		if (mMonoMatrixMultiplexers != null)
		{
			for (cMixChannelMultiplexer Multiplexer : mMonoMatrixMultiplexers)
			{
				if (Multiplexer != null)
				{
					Multiplexer.Destruct();
				}
			}
			mMonoMatrixMultiplexers = null;
		}
		if (mStereoMatrixMultiplexers != null)
		{
			for (cMixChannelMultiplexer Multiplexer : mStereoMatrixMultiplexers)
			{
				if (Multiplexer != null)
				{
					Multiplexer.Destruct();
				}
			}
			mStereoMatrixMultiplexers = null;
		}
		if (mMonoFXMultiplexers != null)
		{
			for (cFXChannelMultiplexer Multiplexer : mMonoFXMultiplexers)
			{
				if (Multiplexer != null)
				{
					Multiplexer.Destruct();
				}
			}
			mMonoFXMultiplexers = null;
		}
		if (mStereoFXMultiplexers != null)
		{
			for (cFXChannelMultiplexer Multiplexer : mStereoFXMultiplexers)
			{
				if (Multiplexer != null)
				{
					Multiplexer.Destruct();
				}
			}
			mStereoFXMultiplexers = null;
		}
		if (mFXReturnMultiplexers != null)
		{
			for (cFXChannelMultiplexer Multiplexer : mFXReturnMultiplexers)
			{
				if (Multiplexer != null)
				{
					Multiplexer.Destruct();
				}
			}
			mFXReturnMultiplexers = null;
		}
		// The flag is set last, so a caller that sees true knows every multiplexer has already had
		// Destruct called.
		mObjectHasBeenDestroyed.set(true);
	}

	/** Checks to see if this object has been destroyed
	 *
	 * @return true if this object has had a call to Destruct()
	 */
	public boolean HaveWeBeenDestroyedYet()
	{
		// Becomes true only once Destruct has run to its end; it is never reset.
		return mObjectHasBeenDestroyed.get();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Call this function to inform your Multiplexer Manager that the Mix configuration has changed.
	 *
	 */
	///////////////////////////////////////////////////////////////////////////////////////////////////
	public abstract void MixConfigurationChanged();

	///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Call this when a Stage Box is plugged into or unplugged from the system
	 *
	 * @param StageBoxDiscoveryObject a reference the Stage Box Discovery Object that is added or removed
	 * @param SlaveStatus are we being informed of an added slave, or a removed slave
	 */
	///////////////////////////////////////////////////////////////////////////////////////////////////
	public abstract void StageboxHotplug(cStageBoxDiscoveryObject StageBoxDiscoveryObject, cSlaveStatusChangeEvent.eSlaveStatus SlaveStatus);
}
