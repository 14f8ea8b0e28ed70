/*
 * Tells the parent whether a channel is assigned.
 */
package com.galderex.ilive;

public interface iInsertNetObjectParent {
	public void ChannelAssigned(boolean Assigned);
}
