/*
 * Declares the notifications an effects window receives. These cover unit selection and reset,
 * panel state, and name changes. They also include paired Changing and Changed calls around input
 * stereo, mix configuration, send source and return target updates, the last two carrying boolean
 * assignment-state arrays.
 */
package com.galderex.ilive.fxunits;

public interface iFXWin
{

	public void SelectedFXUnitChanged(int Unit);

	public void ResetComponentsToCurrentFXUnit(int Unit);

	public void SetFXUnitState(eFXUnitState FXUnitState);

	public void ResetComponents();

	public void FXNamesChanged();

	public void InputStereosChanging();

	public void InputStereosChanged();

	public void MixConfigChanging();

	public void MixConfigChanged();

	public void FXSendSourceChanging(boolean[] FXUnitSendsAssignmentState);

	public void FXSendSourceChanged(boolean[] FXUnitSendsAssignmentState);

	public void FXReturnTargetChanging(boolean[] FXUnitReturnsAssignmentState);

	public void FXReturnTargetChanged(boolean[] FXUnitReturnsAssignmentState);

	/**
	 * These are the two states passed to SetFXUnitState.
	 */
	public enum eFXUnitState
	{
		FRONT_PANEL, BACK_PANEL
	}
}
