/*
 * An FX driver manages up to eight effects units. It keeps a pair of label panels per unit: an
 * "off" look and an "on" look. It also keeps one fixed-size vertical panel holding each unit's
 * front and back panels. The base class calls the overridden hooks to build the arrays and buttons
 * and to reset to a unit. Selecting a unit swaps its label panels to "on" and shows either its
 * front or its back panel, following the stored state. Changes to a unit's components are pushed
 * onto the Swing event thread.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.fxunits.cFXDriverBase;
import com.galderex.ilive.fxunits.cFXIdentity;
import com.galderex.ilive.fxunits.iFXWin;
import com.galderex.ilive.iLiveManager;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class cFXDriver extends cFXDriverBase
{
	/**
	 * Used as the minimum, preferred and maximum size, so the box layout cannot stretch or shrink
	 * the unit panel.
	 */
	private static final Dimension FX_UNIT_SIZE = new Dimension(790, 272);
	
	private JPanel[]						mFXUnitOffLabelPanels;
	private JPanel[]						mFXUnitOnLabelPanels;
	private JPanel							mFXUnitPanel;
	
	
	private iFXWin.eFXUnitState		mCurrentFXUnitState = iFXWin.eFXUnitState.FRONT_PANEL;
	
	/**
	 * Volatile because the base class may change units from a non-Swing thread, while the Swing
	 * thread reads the value.
	 */
	private volatile int					mCurrentFXUnitNumber;
	

	public cFXDriver(cWindowBase FXParentWin, iLiveManager LiveManager)
	{
		super(FXParentWin, LiveManager);
		
		CreateFXUnitPanel();
	}
	
	@Override
	protected void CreateInitialSubComponentArrays()
	{
		// Sized for eight units to match the loops below; entries stay null for units with no
		// control unit.
		mFXUnitOffLabelPanels = new JPanel[8];
		mFXUnitOnLabelPanels = new JPanel[8];
	}
	
	@Override
	public void FinalInitialise()
	{
		super.FinalInitialise();
		
		// Runs after the base initialisation, so the front and back panels it supplies can be
		// collected into the unit panel.
		LayoutFXUnitPanelComponents();
	}
	
	
	@Override
	protected boolean GetInitialFrontPanelVisibility()
	{
		return false;
	}
	
	@Override
	protected boolean GetInitialBackPanelVisibility()
	{
		return false;
	}
	
	private void CreateFXUnitPanel()
	{
		mFXUnitPanel = new JPanel();
		mFXUnitPanel.setLayout(new BoxLayout(mFXUnitPanel, BoxLayout.Y_AXIS));
		mFXUnitPanel.setBackground(cFXIdentity.DEFAULT_BACKGROUND_COLOR);
		
		mFXUnitPanel.setSize(FX_UNIT_SIZE);
		mFXUnitPanel.setMinimumSize(FX_UNIT_SIZE);
		mFXUnitPanel.setPreferredSize(FX_UNIT_SIZE);
		mFXUnitPanel.setMaximumSize(FX_UNIT_SIZE);
	}
	
	@Override
	protected void CreateFXUnitButtonPanelComponents()
	{
		Dimension FXUnitButtonSize = new Dimension(81, 45);
		
		//Create FX Unit Label Panels
		for(int i = 0; i < 8; i++)
		{
			if(GetFXControlUnit(i) != null)
			{
				// Each unit gets both looks up front; selection then only toggles visibility
				// instead of rebuilding.
				mFXUnitOffLabelPanels[i] = new cFXUnitLabelPanel();
				mFXUnitOnLabelPanels[i] = new cFXUnitLabelPanel();
				
				GetFXUnitButtonPanelComponents(i);
				
				cUtilityMethods.SetRigidSize(mFXUnitOffLabelPanels[i], FXUnitButtonSize);
				cUtilityMethods.SetRigidSize(mFXUnitOnLabelPanels[i], FXUnitButtonSize);
				
				// Only the "off" look is shown at first; ResetComponentsToCurrentFXUnit reveals
				// the "on" look for the selected unit.
				mFXUnitOnLabelPanels[i].setVisible(false);
			}
		}
	}
	
	private void GetFXUnitButtonPanelComponents(int Unit)
	{
		// The panels are cleared before adding, so refilling from ResetToNewFXUnit replaces the
		// backgrounds instead of stacking them.
		mFXUnitOffLabelPanels[Unit].removeAll();
		mFXUnitOffLabelPanels[Unit].add(GetFXControlUnit(Unit).GetiFXUnitButtonBackgroundOff(), BorderLayout.CENTER);
		
		mFXUnitOnLabelPanels[Unit].removeAll();
		mFXUnitOnLabelPanels[Unit].add(GetFXControlUnit(Unit).GetiFXUnitButtonBackgroundOn(), BorderLayout.CENTER);
	}
	
	private void LayoutFXUnitPanelComponents()
	{
		mFXUnitPanel.removeAll();
		
		// Adds front then back for units 0 to 7 in order, skipping any unit the base class has no
		// panel for.
		for(int i = 0; i < 8; i++)
		{
			JPanel TempPanel = GetFXUnitFrontPanel(i);
			
			if(TempPanel != null)
			{
				mFXUnitPanel.add(TempPanel);
			}
			
			TempPanel = GetFXUnitBackPanel(i);
			
			if(TempPanel != null)
			{
				mFXUnitPanel.add(TempPanel);
			}
		}
	}
	
	public void SelectedFXUnitChanged(int NewUnit)
	{
		// Units out of range or without label panels are ignored. The old unit's labels are reset
		// before the number changes, because afterwards the old index is gone.
		if(mCurrentFXUnitNumber != NewUnit && NewUnit >= 0 && NewUnit < 8 && mFXUnitOnLabelPanels[NewUnit] != null)
		{
			mFXUnitOnLabelPanels[mCurrentFXUnitNumber].setVisible(false);
			mFXUnitOffLabelPanels[mCurrentFXUnitNumber].setVisible(true);
			
			HideFXUnit(mCurrentFXUnitNumber);
			
			mCurrentFXUnitNumber = NewUnit;
			
			ResetComponentsToCurrentFXUnit();
		}
	}
	
	
	@Override
	protected void ResetComponentsToCurrentFXUnit()
	{
		mFXUnitOffLabelPanels[mCurrentFXUnitNumber].setVisible(false);
		mFXUnitOnLabelPanels[mCurrentFXUnitNumber].setVisible(true);
		
		// Only FRONT_PANEL and BACK_PANEL show a panel; any other state leaves the unit's panels
		// as they are.
		switch(mCurrentFXUnitState)
		{
			case FRONT_PANEL:
				SetFXUnitFrontPanelVisible(mCurrentFXUnitNumber);
				break;
				
			case BACK_PANEL:
				SetFXUnitBackPanelVisible(mCurrentFXUnitNumber);
				break;
				
			default:
				break;
		}
	}
	
	@Override
	protected void ResetToNewFXUnit(final int NewUnit)
	{
		// The rebuild is queued on the Swing event thread, because Swing components must only be
		// changed there; NewUnit is final so the task can capture it.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				GetFXUnitButtonPanelComponents(NewUnit);
				ResetComponentsToCurrentFXUnit();
				LayoutFXUnitPanelComponents();
				mFXUnitPanel.revalidate();
				mFXUnitPanel.repaint();
			}
		});
	}
	
	@Override
	protected void CreateFXThumbnailPanelByFXUnit(int Unit, cProgramType.eFXUnitType FXUnitType)
	{
		//No implementation within this specific FX Driver
	}
	
	
	public iFXWin.eFXUnitState GetCurrentFXUnitState()
	{
		return mCurrentFXUnitState;
	}
	
	public void SetFXUnitState(iFXWin.eFXUnitState NewState)
	{
		// The base overload receives both the new and the old state with the current unit, so the
		// field is updated only after the call.
		SetFXUnitState(NewState, mCurrentFXUnitState, mCurrentFXUnitNumber);
		
		mCurrentFXUnitState = NewState;
	}
	
	public void SendFXProgramName(String ProgramName)
	{
		SendFXProgramName(mCurrentFXUnitNumber, ProgramName);
	}
	
	
	public JPanel[] GetFXUnitOffLabelPanels()
	{
		return mFXUnitOffLabelPanels;
	}

	public JPanel[] GetFXUnitOnLabelPanels()
	{
		return mFXUnitOnLabelPanels;
	}
	
	@Override
	public JPanel GetFXUnitPanel()
	{
		return mFXUnitPanel;
	}
	
	public int GetCurrentFXUnit()
	{
		return mCurrentFXUnitNumber;
	}
	
	public cProgramType.eFXUnitType GetCurrentFXUnitType()
	{
		return GetFXUnitType(mCurrentFXUnitNumber);
	}
	
	
	private static class cFXUnitLabelPanel extends JPanel
	{
		public cFXUnitLabelPanel()
		{
			super(new BorderLayout());
			
			setBackground(null);
			setOpaque(false);
			
			// The key must be spelled exactly like this for any code that looks up the property.
			putClientProperty("Mouse Redirecton Enabled", Boolean.TRUE);
		}
	}
}
