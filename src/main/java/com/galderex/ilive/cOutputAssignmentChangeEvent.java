package com.galderex.ilive;

import java.util.Vector;

import javax.swing.event.ChangeEvent;

//////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * This class is returned in a notification message when the output assignment
 * configuration changes
 *
 */
///////////////////////////////////////////////////////////////////////////////////////////////////
public class cOutputAssignmentChangeEvent extends ChangeEvent
{
	/**
	 * Shares the vector passed in; it is not copied.
	 */
	public Vector<cAudioSource>		mAffectedChannels;

	/**
	 * @param source object that owns the output assignment that has changed
	 * @param ChangedSources the audio sources affected by the change
	 */
	public cOutputAssignmentChangeEvent(Object source, Vector<cAudioSource> ChangedSources)
	{
		super(source);
		mAffectedChannels = ChangedSources;
	}
}
