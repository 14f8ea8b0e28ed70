package com.galderex.gui;

/**
 * For components that hold listeners on shared models.
 */
public interface iCustomModelComponent {

	/**
* Gives the component an opportunity to release all of its listeners
*/
	public abstract void ReleaseListeners();

}
