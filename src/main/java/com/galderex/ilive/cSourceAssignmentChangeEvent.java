/*
 * A ChangeEvent that carries the strip configurations whose source assignment changed, in a public
 * field that holds the caller's vector itself.
 */
package com.galderex.ilive;

import java.util.Vector;

import javax.swing.event.ChangeEvent;

public class cSourceAssignmentChangeEvent extends ChangeEvent {
	public Vector<cStripConfig> mAffectedChannels;

	public cSourceAssignmentChangeEvent(Object source,
			Vector<cStripConfig> ChangedSources) {
		super(source);

		this.mAffectedChannels = ChangedSources;
	}
}
