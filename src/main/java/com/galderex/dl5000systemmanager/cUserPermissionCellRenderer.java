/*
 * Draws each row of a permission list: the permission name on the left and a tick or cross icon on
 * the right. Swing uses this one panel as a stamp for every row: getListCellRendererComponent
 * reconfigures it and returns itself. So each property the method touches has to be set on every
 * call, or one row's look carries over into the next. Whether a row gets the tick comes from the
 * owning cUserPermissionsWin, looked up by row index. SetTFTControlSelected chooses which colour
 * the selected row uses.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.gui.iTFTControllableListCellRenderer;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.EtchedBorder;

public class cUserPermissionCellRenderer extends JPanel implements ListCellRenderer, iTFTControllableListCellRenderer
{
	//////////////////////////////////////////////////////
	// Member variables
	//
	private cDL5000SystemManager	mDL5000SystemManager;

	private cUserPermissionsWin		mParent;
	
	private cJLabel					mPermissionNameLabel;

	private JLabel					mIconLabel;

	/**
	 * Starts false until SetTFTControlSelected is called. It affects only the row Swing reports as
	 * selected.
	 */
	private boolean					mTFTSelected;


	//////////////////////////////////////////////////////
	// Methods
	//
	public cUserPermissionCellRenderer(cDL5000SystemManager DL5000SystemManager, cUserPermissionsWin Parent)
	{
		mDL5000SystemManager = DL5000SystemManager;
		
		mParent = Parent;
		
		// The labels must exist before the layout step adds them to the panel, so these two calls
		// cannot swap order.
		CreateListCellRendererComponents();

		LayoutPanelFromCurrentSettings();

	} // cUserPermissionCellRenderer


	private void CreateListCellRendererComponents()
	{
		mPermissionNameLabel = new cJLabel("", cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE, mDL5000SystemManager.GetFontManager());
			
		mIconLabel = new JLabel();

	} // CreateListCellRendererComponents
	

	private void LayoutPanelFromCurrentSettings()
	{
		// Opaque is needed, or the backgrounds set per row would not be painted.
		setOpaque(true);

		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		add(mPermissionNameLabel);
		add(Box.createHorizontalGlue());
		add(mIconLabel);

		setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));		

	} // LayoutPanelFromCurrentSettings

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		if (isSelected){
			// A selected row takes one of two colours, depending on mTFTSelected. The label's own
			// selected state follows the same flag.
			if (mTFTSelected) {
				setBackground(cIdentity.TFT_ROTARY_SELECTED_WIDGET_COLOR);
			} else { 
				setBackground(cIdentity.TFT_ROTARY_DE_SELECTED_WIDGET_COLOR); 
			}

			setForeground(list.getSelectionForeground());
			
			mPermissionNameLabel.SetUserControlSelected(mTFTSelected);
		
		} else {

			setBackground(list.getBackground());
			setForeground(list.getForeground());
			
			// Cleared on purpose: the renderer is shared, so a label left selected by an earlier
			// row would otherwise show on this one.
			mPermissionNameLabel.SetUserControlSelected(false);

		} // if (isSelected)

		// The status comes from the row index, not from value. The parent's permission statuses
		// must therefore be in the same order as the list model.
		if (mParent.GetPermissionStatus(index)){
			mIconLabel.setIcon(mDL5000SystemManager.GetImageManager().mListIcons.mTickIcon);
		} else {
			mIconLabel.setIcon(mDL5000SystemManager.GetImageManager().mListIcons.mCrossIcon);
		}

		// value must be non-null, because toString() is called on it directly.
		mPermissionNameLabel.SetText(value.toString());
		
		return this;
		
	} // getListCellRendererComponent


	@Override
	public void SetTFTControlSelected(boolean TFTSelected)
	{
		mTFTSelected = TFTSelected;
		
	} // SetTFTControlSelected
	

} // cUserPermissionCellRenderer
