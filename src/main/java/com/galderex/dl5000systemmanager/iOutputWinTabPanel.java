package com.galderex.dl5000systemmanager;

import com.galderex.gui.iMVCController;
import com.galderex.gui.iNonDisconnectingUserControl;
import com.galderex.gui.iUserControl;
import com.galderex.ilive.cUnitDiscoveryObjectBase;

import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/***********************************************************************
 * This interface defines the properties that must be met by all components
 * that are used in the tab panel of the outputs window and its sub-classes
 * 
 ***********************************************************************/
public interface iOutputWinTabPanel extends iMVCController,iNonDisconnectingUserControl, iUserControl
{
	/**
	 * True when the panel has output cards fitted.
	 */
	public boolean GetCardsFitted();
	public int GetSelectedOutputNum();
	/**
	 * GetSelectedOutputNum and GetSelectionEnd give the start and end of the current output
	 * selection.
	 */
	public int GetSelectionEnd();
	public void ModeChange(cOutputsWin.eAssignState NewState);
	public void SelectCurrent();
	public cOutputsWin.eBoxShowing GetBoxShowingType();
	public void Destruct();
	public JPanel AsPanel();
	public void AddOutputChangeListener(ChangeListener listener);
	public cUnitDiscoveryObjectBase GetDiscoveryObject();
	/**
	 * Link names and parameters reported by the panel for its linked outputs.
	 */
	public String GetAviomLinkName();
	public String GetHearbusLinkName();
	public int GetAviomLinkParameter();
	public String GetPortBStereoLinkName();
	public int GetPortBStereoLinkParameter();
}
