/*
 * Callbacks a parent supplies to show, update and remove archiving and restoring messages, show an
 * incompatible-show message, and hear of completion.
 */
package com.galderex.ilive;

public interface iArchiverRestorerManagerParent {

	public void DisplayArchivingMessage();
	public void RemoveArchivingMessage();
	public void ChangeArchivingMessageString(String message);
	
	public void DisplayRestoringMessage();
	public void RemoveRestoringMessage();
	public void ChangeRestoringMessageString(String message);
	
	public void DisplayIncompatableShowMessage();
	
	public void ArchiverRestorerComplete();
	
}
