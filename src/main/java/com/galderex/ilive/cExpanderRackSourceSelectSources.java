package com.galderex.ilive;

/**
 * Used to help with displaying remote and local rack input 
 */
public class cExpanderRackSourceSelectSources extends cSourceSelectSources 
{
	/**
	 * Never null; the constructor rejects null before this field is set.
	 */
	private ciLiveIdentity.eExpanderMixRackType mExpanderRackType;
	private boolean mRemote;
	/**
	 * Source select entry for an expander rack
	 * 
	 * @param SourceType
	 * @param SourceSelectAlias
	 * @param ExpanderRackType	must not be null
	 * @param RemoteInputs		true for remote inputs, false for local inputs
	 */
	public cExpanderRackSourceSelectSources(cAudioSource.eSourceType SourceType, String SourceSelectAlias, ciLiveIdentity.eExpanderMixRackType ExpanderRackType, boolean RemoteInputs )
	{
		super(SourceType, SourceSelectAlias);
		// The null check runs after the superclass constructor, so the base part is already built
		// when the exception is thrown.
		if(ExpanderRackType == null)
		{
			throw new IllegalArgumentException("cExpanderRackSourceSelectSources created with null ExpanderRackType");
		}
		mExpanderRackType = ExpanderRackType;
		mRemote = RemoteInputs;
	}
	
	public ciLiveIdentity.eExpanderMixRackType GetExpanderRackType()
	{
		return mExpanderRackType;
	}

	/**
	 * Local and remote are exact opposites; one flag backs both this method and IsRemoteInputs.
	 */
	public boolean IsLocalInputs()
	{
		return !mRemote; 
	}

	
	public boolean IsRemoteInputs()
	{
		return mRemote;
	}

	/**
	 * Always true for this subclass, so callers can tell expander entries apart from other source
	 * select entries.
	 */
	@Override
	public boolean IsExpander() 
	{
		return true;
	}
}
