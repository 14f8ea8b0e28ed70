package com.galderex.ilive;

import com.galderex.gui.cJTreeCellRenderer;

import javax.swing.ImageIcon;

/**
 * This is the class that implements the tree object with the right icon session manager etc...
 * when the object is a box... In this case iLive Unit. We don't know if this is a Stage Box or a Surface yet.
 */
public class cPLANetTreeObjectUnit implements iPLANetTreeObject
{
	
	/** The Associated Unit */
	cUnitDiscoveryObjectBase mUnit;
	
	/**
	 * These are shared by every unit node and stay null until SetIcons is called.
	 */
	public static ImageIcon StageBoxIcon;
	public static ImageIcon DL5000Icon;
	
	public cPLANetTreeObjectUnit(cUnitDiscoveryObjectBase Unit)
	{
		mUnit = Unit;
	}
	
	public String toString()
	{
		return mUnit.GetUnitName();
	}
	
	/**
	 * 
	 * Update the tree nodes icons with appropriate stage box or surface icon.
	 */
	public void SetUpRenderCell(cJTreeCellRenderer CellRenderer)
	{
		// Mix rack is tested first, so a type that reports both gets the stage box icon. Any other
		// type leaves the renderer's icons unchanged.
		if (mUnit.GetDRBoxType().IsMixRack())
		{
			CellRenderer.setLeafIcon(StageBoxIcon);
			CellRenderer.setOpenIcon(StageBoxIcon);
			CellRenderer.setClosedIcon(StageBoxIcon);
		}
		else if (mUnit.GetDRBoxType().IsSurface())
		{
			CellRenderer.setLeafIcon(DL5000Icon);
			CellRenderer.setOpenIcon(DL5000Icon);
			CellRenderer.setClosedIcon(DL5000Icon);
		}
		else
		{
			System.out.println("UNKNOW BOX TYPE in PLANETTREEOBJECTUNIT!");
		}
	}
	
	/**
	 * iLive app should use this to give the tree some icons...
	 */
	public static void SetIcons(ImageIcon StageBox, ImageIcon Surface)
	{
		StageBoxIcon = StageBox;
		DL5000Icon = Surface;
	}
	
	
}
