package com.galderex.ilive;

import com.galderex.gui.cJLabel;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

/**
	List cell renderer for the scene import list, showing the patch name and a tick icon for allocated patches.
**/
public class cSceneImportListCellRenderer extends JPanel implements ListCellRenderer
{
	private iLiveManager miLiveManager;
	private cJLabel mPatchNameLabel;			// Label to hold the patch name, (declared outside of get...Component() for caching).
	private JLabel mIconLabel;					// Label to hold an icon like a Tick.
	private cPatchIntermediateManager mPatchIntermediateManager;	// The "global" patch intermediate manager.
	private iSceneImportExportWin mSceneImportExportWin;// Scene Import/export dialog interface.
	private Icon mTickIcon;						// Tick icon.


	/** Constructor. **/
	public cSceneImportListCellRenderer(iSceneImportExportWin SceneImportExportWin, iLiveManager LiveManager, cJLabel.eLabelStyle LabelStyle, Icon TickIcon, cPatchIntermediateManager PatchIntermediateManager)
	{
		miLiveManager = LiveManager;
		mPatchIntermediateManager = PatchIntermediateManager;
		mSceneImportExportWin = SceneImportExportWin;
		mTickIcon = TickIcon;
		CreateListCellRendererComponents(LabelStyle);
		LayoutPanelFromCurrentSettings();
	}


	private void CreateListCellRendererComponents(cJLabel.eLabelStyle LabelStyle)
	{
		// Create the patch name label.
		mPatchNameLabel = new cJLabel("", LabelStyle, miLiveManager.GetFontManager());
		// Create the icon label to hold the tick icon if its used.
		mIconLabel = new JLabel();
	}


	private void LayoutPanelFromCurrentSettings()
	{
		// Panel setup
		setOpaque(true);							// Paint the background so the highlight colours show.
		// Glue between the name and icon labels pushes the tick to the right edge.
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		add(mPatchNameLabel);
		add(Box.createHorizontalGlue());
		add(mIconLabel);

		setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
	}


	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		// The same panel is returned for every row, so each branch must reset the background and
		// foreground or the previous row's highlight would carry over.
		if(mSceneImportExportWin.GetSBCSceneShouldBeHighlited(index))
		{
			setBackground(UIManager.getColor("Tree.selectionBackground"));
			mPatchNameLabel.setForeground(UIManager.getColor("Tree.selectionForeground"));
		}
		else
		{
			setBackground(list.getBackground());
			mPatchNameLabel.setForeground(list.getForeground());
		}
		// Index is the row in the list and is used directly into the patch order copy, so the list
		// rows must follow that order; a longer list would throw out of range.
		if(mPatchIntermediateManager.GetPatchAllocation(miLiveManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[index]))
		{
			mIconLabel.setIcon(mTickIcon);
		}
		else
		{
			// Clearing the icon is needed because the shared label would otherwise keep the tick
			// from an earlier row.
			mIconLabel.setIcon(null);
		}
		// The cast assumes every list value is a String.
		mPatchNameLabel.SetText((String) value);
		// Returns this panel itself, configured for the current row.
		return this;
	}

}
