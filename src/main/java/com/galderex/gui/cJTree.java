/*
 * A JTree that can act as an audio-driver-backed user control through its selection model. The
 * second constructor installs a cMultiTreeSelectionModel built while the registry router's message
 * polling is locked. Destruct and GetModelRange reach the driver through GetAudioDriver, which
 * checks whether the current selection model implements iAudioDriver, so replacing the selection
 * model changes or removes that behaviour.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iAudioDriver;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Dimension;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

@SuppressWarnings("serial")
public class cJTree extends JTree implements iMVCController, iUserControl
{
	public cJTree(TreeModel DataModel)
	{
		super(DataModel);
	}
	
	public cJTree(TreeModel DataModel, cAHNet AHNet, String SelectionModelObjectName, 
			iUserControlManager UserControlManager, iTraceManager TraceManager)
	{
		super(DataModel);
		
		// The lock is held while the selection model is built and released in finally even if
		// construction throws.
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			setSelectionModel(new cMultiTreeSelectionModel(this, UserControlManager, AHNet,
					SelectionModelObjectName, TraceManager));
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}
	
	public void Destruct()
	{
		final iAudioDriver SelectionModel = GetAudioDriver();
		if (SelectionModel != null)
		{
			SelectionModel.Destruct();
		}
	}
	
	public void SetRigidSize(int Width, int Height)
	{
		SetRigidSize(new Dimension(Width, Height));
	}
	
	public void SetRigidSize(Dimension size)
	{
		setSize(size);
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);
	}
	
	/**
	 * Upper minus lower controller bound, or 0 when the selection model is not a continuous
	 * controller driver; bounds 0 and 127 give 127.
	 */
	@Override
	public int GetModelRange()
	{
		int Range = 0;
		
		final iAudioDriver SelectionModel = GetAudioDriver();
		if (SelectionModel instanceof iContinuousControllerDriver)
		{
			Range = ((iContinuousControllerDriver)SelectionModel).GetControllerRangeUpper()
					- ((iContinuousControllerDriver)SelectionModel).GetControllerRangeLower();
		}
		
		return Range;
	}
	
	@Override
	public iAudioDriver GetAudioDriver()
	{
		if (getSelectionModel() instanceof iAudioDriver)
		{
			return (iAudioDriver)getSelectionModel();
		}
		else
		{
			return null;
		}
	}
	
	@Override
	public void SetUserControlSelected(boolean Selected)
	{
		// Only a renderer implementing iTFTControllableTreeCellRenderer can show the selected
		// state, and the repaint makes rows redraw with it; other renderers are left alone.
		if (getCellRenderer() instanceof iTFTControllableTreeCellRenderer)
		{
			((iTFTControllableTreeCellRenderer)getCellRenderer()).SetTFTControlSelected(Selected);
			repaint();
		}
	}
	
	
	/**
	 * False for any selection model other than cMultiTreeSelectionModel, including the default one
	 * kept by the single-argument constructor.
	 */
	public boolean GetMultipleSelectedEnabled()
	{
		if (getSelectionModel() instanceof cMultiTreeSelectionModel)
		{
			return ((cMultiTreeSelectionModel)getSelectionModel()).GetMultipleSelectionEnabled();
		}
		else
		{
			return false;
		}
	}
}
