/*
 * Receives editing commands from keyboard sources such as cUserInputHandler. Text arrives by
 * Append or Insert, the cursor moves left, right, home or end, and characters are deleted. Enter
 * and Cancel finish entry, and listeners can subscribe to Enter presses.
 */
package com.galderex.gui;

import javax.swing.event.ChangeListener;

public interface iKeyboardInputHandler {

	public abstract void AddEnterPressedListener( ChangeListener Listener );
	public abstract void RemoveEnterPressedListener( ChangeListener Listener );

	public abstract void Append(String Text);
	public abstract void Insert(String Text);
	public abstract void Backspace();
	public abstract void Delete();
	public abstract void Enter();
	public abstract void Left();
	public abstract void Right();
	public abstract void Home();
	public abstract void End();
    public void Cancel();
}
