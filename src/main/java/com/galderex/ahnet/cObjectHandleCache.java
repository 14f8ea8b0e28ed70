package com.galderex.ahnet;

/**
 * This caches recently found objects.  If it finds an object more than once then it is quicker to find it the second time.
 * Each cache entry has a time to live; an entry whose time to live is zero is not found.   
 *
 */
public class cObjectHandleCache
{
	// Remote objects are cached as well as local ones
	private static final boolean USE_REMOTE_CACHE = true; 

	// Number of local objects that can be cached
	private static final int OBJECT_HANDLE_CACHE_SIZE_LOCAL = 5;
	// Number of remote objects that can be cached
	private static final int OBJECT_HANDLE_CACHE_SIZE_REMOTE = 20;
	// Time to live for each item in the cache
	private static final int OBJECT_HANDLE_CACHE_TIME_TO_LIVE = 10;	// units


	// A single cache entry
	public class cObjectHandleCacheItem
	{ 
		/**
		 * Starts as "" so comparisons in TryCacheFind never meet a null.
		 */
		public String mObjectPath = "";
		/**
		 * 0xFFFF is 65535, the same value used elsewhere for an invalid connection id.
		 */
		public int mConnectionId = 0xFFFF;
		public int mHandle = 0xFFFF;
		/**
		 * An entry with zero here is treated as empty and is never returned.
		 */
		public int mTimeToLive = 0;
	}

	// The cache class stores the cache items in an array
	cObjectHandleCacheItem[] mCacheStoreLocal;
	cObjectHandleCacheItem[] mCacheStoreRemote;

	// This is the index to the cache item set up by the next request
	int mInIndexLocal = 0;
	int mInIndexRemote = 0;

	// The index of the last found object, so that the search for the next entry can start at that point
	// For example, the last device found may be used for several ParaReads
	int mLastFoundIndexLocal = 0;
	int mLastFoundIndexRemote = 0;

	/**
	 * Constructor.  Initialise the cache store with empty items.  Object names are stored as "", not null.  
	 */
	public cObjectHandleCache()
	{
		// Local cache - local objects
		mCacheStoreLocal = new cObjectHandleCacheItem[OBJECT_HANDLE_CACHE_SIZE_LOCAL];
		for( int i =0; i<OBJECT_HANDLE_CACHE_SIZE_LOCAL; i++ )
		{
			mCacheStoreLocal[i] = new cObjectHandleCacheItem();	
		}

		// Local cache - local objects
		mInIndexLocal = 0;
		mLastFoundIndexLocal = 0;

		// Remote cache - remote objects
		mCacheStoreRemote = new cObjectHandleCacheItem[OBJECT_HANDLE_CACHE_SIZE_REMOTE];
		for( int i =0; i<OBJECT_HANDLE_CACHE_SIZE_REMOTE; i++ )
		{
			mCacheStoreRemote[i] = new cObjectHandleCacheItem();	
		}

		// Remote cache - remote objects
		mInIndexRemote = 0;
		mLastFoundIndexRemote = 0;
	}

	/**
	 * Adds the object to the cache store.
	 * 
	 * @param ObjectPath        Object path
	 * @param ConnectionId      Connection Id where this is located
	 * @param Handle            The handle of the object
	 */
	void AddObjectToCache( String ObjectPath, int ConnectionId, int Handle )
	{
		// A path with no '/' counts as local; anything with a host prefix goes to the remote
		// cache.
		if( ObjectPath.indexOf( '/' ) == -1 )
		{
			// Add the item to the local cache
			mCacheStoreLocal[ mInIndexLocal ].mObjectPath = ObjectPath;
			mCacheStoreLocal[ mInIndexLocal ].mConnectionId = ConnectionId;
			mCacheStoreLocal[ mInIndexLocal ].mHandle = Handle;
			mCacheStoreLocal[ mInIndexLocal ].mTimeToLive = OBJECT_HANDLE_CACHE_TIME_TO_LIVE;

			// Used as next in index
			mInIndexLocal++;

			// Wrap if necessary
			if( mInIndexLocal == OBJECT_HANDLE_CACHE_SIZE_LOCAL )
			{
				mInIndexLocal = 0;
			}
		}
		else
		{
			// Add the item to the remote cache
			mCacheStoreRemote[ mInIndexRemote ].mObjectPath = ObjectPath;
			mCacheStoreRemote[ mInIndexRemote ].mConnectionId = ConnectionId;
			mCacheStoreRemote[ mInIndexRemote ].mHandle = Handle;
			mCacheStoreRemote[ mInIndexRemote ].mTimeToLive = OBJECT_HANDLE_CACHE_TIME_TO_LIVE;

			// Used as next in index
			mInIndexRemote++;

			// Wrap if necessary
			if( mInIndexRemote == OBJECT_HANDLE_CACHE_SIZE_REMOTE )
			{
				mInIndexRemote = 0;
			}
		}
	}

	/**
	 * Searches the cache store for the object name OBjectPath entered in the parameter.
	 * 
	 * @param ObjectPath   Object name to find
	 * @return Returns a reference to the cache item class
	 */
	cObjectHandleCacheItem TryCacheFind( String ObjectPath )
	{
		int SearchIndex;
		int Count;

		// First have a look in the local cache
		if( ObjectPath.indexOf( '/' ) == -1 )
		{
			// Search through the cache and see if the search entry exists
			SearchIndex = mLastFoundIndexLocal;
			Count = OBJECT_HANDLE_CACHE_SIZE_LOCAL;
			while( Count != 0 )
			{
				if( 
					(mCacheStoreLocal[ SearchIndex ].mTimeToLive != 0) &&
					(mCacheStoreLocal[ SearchIndex ].mObjectPath.compareTo( ObjectPath ) == 0)
				  )
				{
					// Found an entry
					mLastFoundIndexLocal = SearchIndex;
					return( mCacheStoreLocal[ SearchIndex ] );
				}
				else
				{
					// Haven't found one, so try again
					SearchIndex++;
					if( SearchIndex == OBJECT_HANDLE_CACHE_SIZE_LOCAL )
					{
						// Wrap if necessary
						SearchIndex = 0;
					}
				}
				Count--;
			}
		}
		else
		{
			// Search through the remote cache and see if the search entry exists
			SearchIndex = mLastFoundIndexRemote;
			Count = OBJECT_HANDLE_CACHE_SIZE_REMOTE;
			while( Count != 0 )
			{
				if( 
					(mCacheStoreRemote[ SearchIndex ].mTimeToLive != 0) &&
					(mCacheStoreRemote[ SearchIndex ].mObjectPath.compareTo( ObjectPath ) == 0)
				  )
				{
					// Found an entry
					mLastFoundIndexRemote = SearchIndex;
					return( mCacheStoreRemote[ SearchIndex ] );
				}
				else
				{
					// Haven't found one, so try again
					SearchIndex++;
					if( SearchIndex == OBJECT_HANDLE_CACHE_SIZE_REMOTE )
					{
						// Wrap if necessary
						SearchIndex = 0;
					}
				}
				Count--;
			}
		}

		// Couldn't find it
		return( null );
	}

	/**
	 * This resets the time to live on all the cache items, so none of them will be found.   
	 */
	public void ClearObjectCache()
	{
		for( int i =0; i<OBJECT_HANDLE_CACHE_SIZE_LOCAL; i++ )
		{
			// Only the time to live is reset; paths and handles stay in place until they are
			// overwritten.
			mCacheStoreLocal[i].mTimeToLive = 0;
		}

		for( int i =0; i<OBJECT_HANDLE_CACHE_SIZE_REMOTE; i++ )
		{
			mCacheStoreRemote[i].mTimeToLive = 0;
		}
	}
}
