/*
 * An on-screen keyboard. Its shift and caps-lock states change through press calls. It edits text,
 * finishes with Enter, Apply or Cancel, opens a quick menu, and exposes its special keys and Swing
 * component.
 */
package com.galderex.gui;

import javax.swing.JComponent;

public interface iKeyboard {

	public void AboutToSpawn(boolean Append);

	public boolean GetShift();
	public void ShiftPressed();

	public boolean GetCapsLock();
	public void CapsLockPressed();

	public void Append(String Text);
	public void Delete();
	public void Enter();
	public void Apply();
	public void Cancel();
	public void SpawnQuickMenu();

	public void Home();
	public void End();
	public void Insert(String Text);

	public cKeyboardKeys GetLargeCancel();
	public cKeyboardKeys GetSmallCancel();

	public cKeyboardKeys GetApply();
	public cKeyboardKeys GetQuickMenu();

	public JComponent GetComponent();

}
