/*
 * Drives the eight FX units of a mixer FX window: it builds a front control panel, a shared back
 * panel and 24 networked parameter controls per unit, and links them to each unit's FX Manager
 * object on the network. The constructor fixes the build order: arrays, net objects, unit types,
 * panels, then the subclass button panel. Initialise and FinalInitialise must follow, because they
 * install listeners, fill the send and return caches and create the parameter links. Listeners on
 * mixer, stereo, name and routing changes refresh the caches and names and then ask the parent
 * window, which must also implement iFXWin and iFXNetObjectParent, to reset its components.
 */
package com.galderex.ilive.fxunits;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iLiveManager;

import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Base for FX window drivers. Subclasses supply the thumbnail and button panels, initial panel
 * visibility and the reset hooks. Several of these hooks run from this constructor, so they run
 * before the subclass's own field initialisers.
 */
public abstract class cFXDriverBase implements iFXNetObjectParent, iFXControlUnitParent
{
	protected final iLiveManager mLiveManager;
	
	protected final iTraceManager mTraceManager;

	private final cAHNet mAHNet;

	private final cWindowBase mFXParentWin;
	
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

	private cChannelMapperDiscovery mChannelMapperDiscovery;
	
	/**
	 * Cached send sources: four slots per unit, with left at Unit * 4 and right at Unit * 4 + 1,
	 * so unit 7 uses slots 28 and 29. The other two slots of each group are only cached here,
	 * never read by index.
	 */
	private final cAudioSource[] mLocalFXSources;
	
	/**
	 * Cached return target lists: eight lists per unit, with left at Unit * 8 and right at Unit *
	 * 8 + 1, so unit 7 uses lists 56 and 57. The list stays empty until FindFXReturnTarget runs in
	 * Initialise.
	 */
	private final ArrayList<ArrayList<cAudioTarget>> mLocalFXTargetLists;

	/**
	 * Prefix put before "FX Manager NN" to form the network path of each unit's FX Manager object.
	 */
	private String mHostName = "";

	/**
	 * Per-unit state indexed 0 to 7. The unit type chooses which front panel class is built, and
	 * the engine names stay null until SetFXUnitEngineName runs for that unit.
	 */
	private cProgramType.eFXUnitType				mCurrentFXUnitTypes[];
	private cIFXDSPProgTypeDefines.eIFXDSPProgType	mCurrentIFXDSPProgTypes[];
	private String									mCurrentFXProgramNames[];
	private String									mCurrentFXEngineNames[];
	
	/**
	 * Front control units; each one is also stored, cast to JPanel, in mFXUnitFrontPanels.
	 */
	private iFXControlUnit					miFXControlUnits[];

	/**
	 * Back panels, one per unit, built once and then retyped in place when the unit type changes;
	 * the same objects are held as JPanels in mFXUnitBackPanels.
	 */
	private cFXControlUnitBackPanelBase	mFXControlUnitBackPanels[];
	
	private cFXDriverNetObject mFXDrvWinNetObject;

	/**
	 * [unit][parameter] grid of 8 x 24 networked parameter controls. Each row is handed to that
	 * unit's front panel and linked to its FX Manager in CreateStaticAssignments.
	 */
	private cFXControlUnitBase.iFXCRMContCDrv[][] mFXParameterControls;
	
	private JPanel mFXUnitFrontPanels[];
	
	private JPanel mFXUnitBackPanels[];
	
	private cInputStereoChangedListener		mInputStereoChangedListener;
	private cMixerConfigChangedListener		mMixerConfigChangedListener;

	/**
	 * Built at declaration, unlike the other listeners, so UnresgisterListeners removes it and the
	 * next field's listener without a null check.
	 */
	private cFXSendSourceChangeListener 	mFXSendSourceChangeListener = new cFXSendSourceChangeListener();

	private cFXReturnTargetChangeListener 	mFXReturnTargetChangeListener = new cFXReturnTargetChangeListener();

	private cFXNamesChangeListener 			mFXNamesChangedAdapter;

	/**
	 * The order matters: CreateNetObjects fills arrays made by CreateInitialComponentArrays, and
	 * the panel build switches on unit types set by SetCurrentFXPrograms. No listeners or caches
	 * exist yet; Initialise adds them.
	 */
	public cFXDriverBase(cWindowBase FXParentWin, iLiveManager LiveManager)
	{
		mFXParentWin = FXParentWin;
		mLiveManager = LiveManager;
		mTraceManager = mLiveManager.GetTraceManager();
		mAHNet = mLiveManager.GetAHNet();
		mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
		mChannelMapperDiscovery = mLiveManager.GetChannelMapperDiscovery();
		
		mHostName = mStageBoxDiscoveryObject.GetHostName();
		
		// 32 send slots and 64 return lists, which is 4 and 8 per unit across the 8 units.
		mLocalFXSources = new cAudioSource[32];
		mLocalFXTargetLists = new ArrayList<ArrayList<cAudioTarget>>(64);

		CreateInitialComponentArrays();
		
		CreateNetObjects();

		SetCurrentFXPrograms();
		
		InitialiseiFXControlUnits();
		
		CreateFXUnitButtonPanelComponents();
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public void Destruct()
	{
		// Listeners go first so that a change event cannot reach the driver while its parts are
		// being torn down.
		UnresgisterListeners();

		// Each block below nulls both the elements and the array, so a second Destruct call finds
		// nothing to release.
		if(mFXDrvWinNetObject != null)
		{
			mFXDrvWinNetObject.Unregister();
			mFXDrvWinNetObject = null;
		}

		// The parameter controls are destructed before the control units that were given their
		// rows.
		if(mFXParameterControls != null)
		{
			for(int i = 0; i < mFXParameterControls.length; i++)
			{
				if(mFXParameterControls[i] != null)
				{
					for(int j = 0; j < mFXParameterControls[i].length; j++)
					{
						if(mFXParameterControls[i][j] != null)
						{
							mFXParameterControls[i][j].Destruct();
							mFXParameterControls[i][j] = null;
						}
					}
					
					mFXParameterControls[i] = null;
				}
			}
			
			mFXParameterControls = null;
		}

		if(miFXControlUnits != null)
		{
			for(int i = 0; i < miFXControlUnits.length; i++)
			{
				if(miFXControlUnits[i] != null)
				{
					miFXControlUnits[i].Destruct();
					miFXControlUnits[i] = null;
				}
			}
			
			miFXControlUnits = null;
		}

		if(mFXControlUnitBackPanels != null)
		{
			for(int i = 0; i < mFXControlUnitBackPanels.length; i++)
			{
				if(mFXControlUnitBackPanels[i] != null)
				{
					mFXControlUnitBackPanels[i].Destruct();
					mFXControlUnitBackPanels[i] = null;
				}
			}
			
			mFXControlUnitBackPanels = null;
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	private void CreateInitialComponentArrays()
	{
		// All per-unit arrays hold 8 entries, and the loops elsewhere use the literal 8 for the
		// same bound.
		mCurrentFXUnitTypes = new cProgramType.eFXUnitType[8];
		mCurrentIFXDSPProgTypes = new cIFXDSPProgTypeDefines.eIFXDSPProgType[8];
		mCurrentFXProgramNames = new String[8];
		mCurrentFXEngineNames = new String[8];
		miFXControlUnits = new iFXControlUnit[8];
		mFXControlUnitBackPanels = new cFXControlUnitBackPanelBase[8];
		
		mFXParameterControls = new cFXControlUnitBase.iFXCRMContCDrv[8][24];
		
		mFXUnitFrontPanels = new JPanel[8];
		
		mFXUnitBackPanels = new JPanel[8];

		// Subclass arrays are made here, before any panel exists, because panel creation calls
		// subclass hooks.
		CreateInitialSubComponentArrays();
	}

	protected abstract void CreateInitialSubComponentArrays();

	//////////////////////////////////////////////////////////////////////////////////////////////
	private void CreateNetObjects()
	{
		// The driver net object exists before any static link is made, since
		// CreateStaticAssignments uses its object name as a link destination.
		mFXDrvWinNetObject = new cFXDriverNetObject(this, mAHNet, mTraceManager);

		// The registry router's message poll stays locked while all 192 controls (8 x 24) are
		// registered. The finally block unlocks it even if a constructor throws.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			for(int i = 0; i < mFXParameterControls.length; i++)
			{
				for(int j = 0; j < mFXParameterControls[i].length; j++)
				{
					// Each control gets a unique one-based name; unit index 2 and parameter index
					// 6 give "FX Win FX 03 Parameter Control 07".
					mFXParameterControls[i][j] = new cFXControlUnitBase.cFXCRMContCD(0, mAHNet, String.format("FX Win FX %02d Parameter Control %02d", i + 1, j + 1), 0, 0, false, mTraceManager);
				}
			}
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	// Create the current FXUnit's and their Programs
	private void SetCurrentFXPrograms()
	{
		// The unit type comes from the IO mode monitor, and the program type is entry 0 of that
		// type's supported list, picked by the type's ordinal.
		for(int i = 0; i < 8; i++)
		{
			mCurrentFXUnitTypes[i] = mLiveManager.GetFXUnitIOModeMonitor().GetFXUnitType(i);
			mCurrentIFXDSPProgTypes[i] = cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[mCurrentFXUnitTypes[i].ordinal()][0]; // 0 = default type
			// A null program name marks that no program name has been received for the unit yet.
			mCurrentFXProgramNames[i] = null;
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	private void InitialiseiFXControlUnits()
	{
		// For each unit the front panel is built before the back panel and the thumbnail, so the
		// thumbnail hook can reach the new control unit through GetFXControlUnit.
		for(int i = 0; i < 8; i++)
		{
			CreateFXFrontPanelByFXUnit(i);
			CreateFXBackPanelByFXUnit(i);
			CreateFXThumbnailPanelByFXUnit(i, mCurrentFXUnitTypes[i]);
		}
	}

	protected abstract void CreateFXThumbnailPanelByFXUnit(int Unit, cProgramType.eFXUnitType FXUnitType);

	//////////////////////////////////////////////////////////////////////////////////////////////
	public cProgramType.eFXUnitType GetFXUnitType(int Unit)
	{
		return mCurrentFXUnitTypes[Unit];
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	protected iFXControlUnit GetFXControlUnit(int Unit)
	{
		return miFXControlUnits[Unit];
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	// Make a new FXUnitType panel - which extends cWindowBase
	@SuppressWarnings({"DuplicateBranchesInSwitch", "UnnecessaryLocalVariable"})
	private void CreateFXFrontPanelByFXUnit(int Unit)
	{
		// Any earlier control unit for this slot is destroyed and removed from the parent before
		// its replacement is stored, so each slot holds only one live child.
		CleanUpFXFrontPanelByUnit(Unit);

		// Every branch passes the same arguments, namely this unit's row of parameter controls and
		// its current program type, program name and engine name. Unlisted types fall to a null
		// control unit, so the slot is never left empty.
		switch(mCurrentFXUnitTypes[Unit])
		{
			case SMR1:
				miFXControlUnits[Unit] = new cSMR1FXControlUnit(mFXParentWin, Unit, mFXParameterControls[Unit], mCurrentIFXDSPProgTypes[Unit], mCurrentFXProgramNames[Unit], mCurrentFXEngineNames[Unit], mLiveManager);
				break;
			case DIGITAL_DELAY:
				miFXControlUnits[Unit] = new cDigitalDelayControlUnit(mFXParentWin, Unit, mFXParameterControls[Unit], mCurrentIFXDSPProgTypes[Unit], mCurrentFXProgramNames[Unit], mCurrentFXEngineNames[Unit], mLiveManager);
				break;
			case MOD_FLANGER:
				miFXControlUnits[Unit] = new cModulatorFlangerControlUnit(mFXParentWin, Unit, mFXParameterControls[Unit], mCurrentIFXDSPProgTypes[Unit], mCurrentFXProgramNames[Unit], mCurrentFXEngineNames[Unit], mLiveManager);
				break;
			case MOD_CHORUS:
				miFXControlUnits[Unit] = new cModulatorChorusControlUnit(mFXParentWin, Unit, mFXParameterControls[Unit], mCurrentIFXDSPProgTypes[Unit], mCurrentFXProgramNames[Unit], mCurrentFXEngineNames[Unit], mLiveManager);
				break;
			case MOD_DOUBLER:
				miFXControlUnits[Unit] = new cModulatorDoublerControlUnit(mFXParentWin, Unit, mFXParameterControls[Unit], mCurrentIFXDSPProgTypes[Unit], mCurrentFXProgramNames[Unit], mCurrentFXEngineNames[Unit], mLiveManager);
				break;
			case MOD_SYMPH:
				miFXControlUnits[Unit] = new cModulatorSymphonicControlUnit(mFXParentWin, Unit, mFXParameterControls[Unit], mCurrentIFXDSPProgTypes[Unit], mCurrentFXProgramNames[Unit], mCurrentFXEngineNames[Unit], mLiveManager);
				break;
			case TREMELO:
				miFXControlUnits[Unit] = new cTremeloControlUnit(mFXParentWin, Unit, mFXParameterControls[Unit], mCurrentIFXDSPProgTypes[Unit], mCurrentFXProgramNames[Unit], mCurrentFXEngineNames[Unit], mLiveManager);
				break;
			case DIGITAL_DELAY_SUBTS:
				miFXControlUnits[Unit] = new cDigitalDelaySubTsControlUnit(mFXParentWin, Unit, mFXParameterControls[Unit], mCurrentIFXDSPProgTypes[Unit], mCurrentFXProgramNames[Unit], mCurrentFXEngineNames[Unit], mLiveManager);
				break;
			case SUB_HAROMIC_SYNTH:
				miFXControlUnits[Unit] = new cSubHarmonicFXControlUnit(mFXParentWin, Unit, mFXParameterControls[Unit], mCurrentIFXDSPProgTypes[Unit], mCurrentFXProgramNames[Unit], mCurrentFXEngineNames[Unit], mLiveManager);
				break;
			case GATED_VERB:
				// Only the gated verb unit also receives the unit type itself.
				miFXControlUnits[Unit] = new cGatedVerbControlUnit(mFXParentWin, mCurrentFXUnitTypes[Unit], Unit, mFXParameterControls[Unit], mCurrentIFXDSPProgTypes[Unit], mCurrentFXProgramNames[Unit], mCurrentFXEngineNames[Unit], mLiveManager);
				break;
			case MOD_PHASER:
				miFXControlUnits[Unit] = new cModulatorPhaserControlUnit(mFXParentWin, Unit, mFXParameterControls[Unit], mCurrentIFXDSPProgTypes[Unit], mCurrentFXProgramNames[Unit], mCurrentFXEngineNames[Unit], mLiveManager);
				break;
			case SPEAKER_MATRIX:
				miFXControlUnits[Unit] = new cSpeakerMatrixFXControlUnit(mFXParentWin, Unit, mFXParameterControls[Unit], mCurrentIFXDSPProgTypes[Unit], mCurrentFXProgramNames[Unit], mCurrentFXEngineNames[Unit], mLiveManager);
				break;
			case DYNAMIC_EQ4:
				miFXControlUnits[Unit] = new cFXDynamicEQ4ControlUnit(mFXParentWin, Unit, mFXParameterControls[Unit], mCurrentIFXDSPProgTypes[Unit], mCurrentFXProgramNames[Unit], mCurrentFXEngineNames[Unit], mLiveManager);
				break;
			case MULTI_B_COMP_FOUR:
				miFXControlUnits[Unit] = new cFXMultiBCompressorFourControlUnit(mFXParentWin, Unit, mFXParameterControls[Unit], mCurrentIFXDSPProgTypes[Unit], mCurrentFXProgramNames[Unit], mCurrentFXEngineNames[Unit], mLiveManager);
				break;
			case MULTI_B_COMP_THREE:
				miFXControlUnits[Unit] = new cFXMultiBCompressorThreeControlUnit(mFXParentWin, Unit, mFXParameterControls[Unit], mCurrentIFXDSPProgTypes[Unit], mCurrentFXProgramNames[Unit], mCurrentFXEngineNames[Unit], mLiveManager);
				break;
			default:
				miFXControlUnits[Unit] = new cNullFXControlUnit(mFXParentWin, Unit, mFXParameterControls[Unit], mCurrentIFXDSPProgTypes[Unit], mCurrentFXProgramNames[Unit], mCurrentFXEngineNames[Unit], mLiveManager);
				break;
		}

		// Only control units that are cWindowBase children join the parent's child list, and the
		// clean-up and hide code checks that list before it touches them.
		if(miFXControlUnits[Unit] instanceof cWindowBase)
		{
			mFXParentWin.AddChildcWindowBase((cWindowBase)miFXControlUnits[Unit]);
		}
		// Every control unit must be a JPanel, or this cast throws ClassCastException.
		mFXUnitFrontPanels[Unit] = (JPanel)miFXControlUnits[Unit];
		mFXUnitFrontPanels[Unit].setVisible(GetInitialFrontPanelVisibility());

		// Hook for subclasses; the base version does nothing.
		FXFrontPanelCreated(mCurrentFXUnitTypes[Unit], miFXControlUnits[Unit]);
	}

	protected void FXFrontPanelCreated(cProgramType.eFXUnitType FXUnitType, iFXControlUnit FXUnit)
	{
	}

	protected abstract boolean GetInitialFrontPanelVisibility();

	//////////////////////////////////////////////////////////////////////////////////////////////
	private void CreateFXBackPanelByFXUnit(int Unit)
	{	
		CleanUpFXBackPanelByUnit(Unit);
		
		// One universal back panel class serves every unit type, and the type is passed so the
		// panel can adapt to it.
		mFXControlUnitBackPanels[Unit] = new cFXUniversalBackPanel(mFXParentWin, mCurrentFXUnitTypes[Unit], Unit, mCurrentIFXDSPProgTypes[Unit], mCurrentFXProgramNames[Unit], mCurrentFXEngineNames[Unit], mLiveManager);
		mFXParentWin.AddChildcWindowBase(mFXControlUnitBackPanels[Unit]);
		mFXUnitBackPanels[Unit] = mFXControlUnitBackPanels[Unit];
		mFXUnitBackPanels[Unit].setVisible(GetInitialBackPanelVisibility());
	}

	protected abstract boolean GetInitialBackPanelVisibility();

	//////////////////////////////////////////////////////////////////////////////////////////////
	private void CleanUpFXFrontPanelByUnit(int Unit)
	{
		// The unit is disconnected, has its popups closed and is destructed only if it is still in
		// the parent's child list. That list is locked so it cannot change between the check and
		// the removal.
		if(miFXControlUnits[Unit] != null && mFXParentWin.mChildWindows != null)
		{
			synchronized(mFXParentWin.mChildWindows)
			{
				if(miFXControlUnits[Unit] instanceof cWindowBase && mFXParentWin.mChildWindows.contains(miFXControlUnits[Unit]))
				{
					((cWindowBase)miFXControlUnits[Unit]).DisconnectOurControllers(true);
					((cWindowBase)miFXControlUnits[Unit]).AboutToHidePopups(iPopupParent.eAboutToHideOptions.HIDE_ALL);
					miFXControlUnits[Unit].Destruct();
					mFXParentWin.RemoveChildcWindowBase((cWindowBase)miFXControlUnits[Unit]);
				}
			}
		}
		// Runs even when nothing was cleaned up, so all of the parent's controllers are released
		// before a new panel is made.
		mFXParentWin.DisconnectAllControllers(false);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	private void CleanUpFXBackPanelByUnit(int Unit)
	{
		// The back panel version of the same guarded clean-up, with no cWindowBase check because
		// the back panel is always a window child.
		if(mFXControlUnitBackPanels[Unit] != null && mFXParentWin.mChildWindows != null)
		{
			synchronized(mFXParentWin.mChildWindows)
			{
				if(mFXParentWin.mChildWindows.contains(mFXControlUnitBackPanels[Unit]))
				{
					mFXControlUnitBackPanels[Unit].DisconnectOurControllers(true);
					mFXControlUnitBackPanels[Unit].AboutToHidePopups(iPopupParent.eAboutToHideOptions.HIDE_ALL);
					mFXControlUnitBackPanels[Unit].Destruct();
					mFXParentWin.RemoveChildcWindowBase(mFXControlUnitBackPanels[Unit]);
				}
			}
		}
		mFXParentWin.DisconnectAllControllers(false);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	protected void HideFXUnit(int FXUnit)
	{
		// Both panels are hidden first, and then any popups they own are closed while the child
		// list is locked.
		mFXUnitFrontPanels[FXUnit].setVisible(false);
		mFXUnitBackPanels[FXUnit].setVisible(false);
		
		if(miFXControlUnits[FXUnit] != null && mFXParentWin.mChildWindows != null)
		{
			synchronized(mFXParentWin.mChildWindows)
			{
				if(miFXControlUnits[FXUnit] instanceof cWindowBase && mFXParentWin.mChildWindows.contains(miFXControlUnits[FXUnit]))
				{
					((cWindowBase)miFXControlUnits[FXUnit]).AboutToHidePopups(iPopupParent.eAboutToHideOptions.HIDE_ALL);
				}
				if(mFXParentWin.mChildWindows.contains(mFXControlUnitBackPanels[FXUnit]))
				{
					mFXControlUnitBackPanels[FXUnit].AboutToHidePopups(iPopupParent.eAboutToHideOptions.HIDE_ALL);
				}
			}
		}
		((iFXWin)mFXParentWin).SelectedFXUnitChanged(FXUnit);
		// The parent is told of the new selection before its controllers are released.
		mFXParentWin.DisconnectAllControllers(false);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	protected void SetFXUnitFrontPanelVisible(int FXUnit)
	{
		// The parent resets its components to this unit after the panel becomes visible; the back
		// panel version below does the same.
		mFXUnitFrontPanels[FXUnit].setVisible(true);
		((iFXWin)mFXParentWin).ResetComponentsToCurrentFXUnit(FXUnit);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	protected void SetFXUnitBackPanelVisible(int FXUnit)
	{
		mFXUnitBackPanels[FXUnit].setVisible(true);
		((iFXWin)mFXParentWin).ResetComponentsToCurrentFXUnit(FXUnit);
	}

	protected void ResetParentComponents()
	{
		((iFXWin)mFXParentWin).ResetComponents();
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	protected void SetFXUnitState(iFXWin.eFXUnitState NewState, iFXWin.eFXUnitState CurrentState, int FXUnit)
	{
		// Controllers are released and the parent gets the new state whatever the transition is,
		// even when no panel changes.
		mFXParentWin.DisconnectAllControllers(false);
		((iFXWin)mFXParentWin).SetFXUnitState(NewState);

		// Only the two cross transitions, back to front and front to back, swap panels. A request
		// for the state already shown, or any other pair, changes nothing here.
		switch(NewState)
		{
			case FRONT_PANEL:
			{
				switch(CurrentState)
				{
					case BACK_PANEL:
						// Back Panel is there
						if(mFXControlUnitBackPanels[FXUnit] != null && mFXParentWin.mChildWindows != null)
						{
							synchronized(mFXParentWin.mChildWindows)
							{
								if(mFXParentWin.mChildWindows.contains(mFXControlUnitBackPanels[FXUnit]))
								{
									// shutdown all its popups
									mFXControlUnitBackPanels[FXUnit].AboutToHidePopups(iPopupParent.eAboutToHideOptions.HIDE_ALL);
								}
							}
						}
						
						// Back panel goes
						if(mFXUnitBackPanels != null)
						{
							mFXUnitBackPanels[FXUnit].setVisible(false);
						}
						
						// Front Panel appears
						if(mFXUnitFrontPanels != null)
						{
							mFXUnitFrontPanels[FXUnit].setVisible(true);
						}
						break;
					default:
						break;
				}
				break;
			}
			case BACK_PANEL:
			{
				switch(CurrentState)
				{
					// The front panel's popups are closed before it is hidden, the mirror of the
					// back-to-front case above.
					case FRONT_PANEL:
						// Front has to go away
						if(miFXControlUnits[FXUnit] != null && mFXParentWin.mChildWindows != null)
						{
							synchronized(mFXParentWin.mChildWindows)
							{
								if(miFXControlUnits[FXUnit] instanceof cWindowBase && mFXParentWin.mChildWindows.contains(miFXControlUnits[FXUnit]))
								{
									((cWindowBase)miFXControlUnits[FXUnit]).AboutToHidePopups(iPopupParent.eAboutToHideOptions.HIDE_ALL);
								}
							}
						}
						
						// Front Panel goes away
						if(mFXUnitFrontPanels != null)
						{
							mFXUnitFrontPanels[FXUnit].setVisible(false);
						}

						// Back Panel appears
						if(mFXUnitBackPanels[FXUnit] != null)
						{
							mFXUnitBackPanels[FXUnit].setVisible(true);
						}
						break;
					default:
						break;
				}
				break;
			}
			default:
				break;
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	protected abstract void CreateFXUnitButtonPanelComponents();

	//////////////////////////////////////////////////////////////////////////////////////////////
	public void Initialise()
	{
		// Listeners go in before the caches fill. The send sources must be cached before
		// SetFXChannelNames, because engine names are read from mLocalFXSources[Unit * 4] and a
		// null slot would throw.
		InstalListeners();
		
		FindFXSendSource();
		
		FindFXReturnTarget();
		
		SetFXChannelNames();
		
		// Links come last, after the net object and all parameter controls exist.
		CreateStaticAssignments();
	}

	public void FinalInitialise()
	{
		// Kept apart from Initialise so the subclass can reset its components only after
		// everything else is ready.
		ResetComponentsToCurrentFXUnit();
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	private void CreateStaticAssignments()
	{
		// One command object is refilled for each link before it is added, so every field is set
		// again each time.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		for(int i = 0; i < 8; i++)
		{
			// With host name prefix P, unit index 0 gives the path P + "FX Manager 01".
			String FXManager = mHostName + String.format("FX Manager %02d", i + 1);
			
			ParameterLinkingCommand.mSourcePath = FXManager;
			// FX Manager parameters 32768, 32769 and 32770 go to the driver object at bases 32768,
			// 32776 and 32784 plus the unit index, so unit 2 lands on 32770, 32778 and 32786. Each
			// base leaves room for eight units.
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationPath = mFXDrvWinNetObject.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768 + i;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			// Create link but don't set via net
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

			ParameterLinkingCommand.mSourcePath = FXManager;
			ParameterLinkingCommand.mSourceParameter = 32769;
			ParameterLinkingCommand.mDestinationPath = mFXDrvWinNetObject.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32776 + i;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			ParameterLinkingCommand.mSourcePath = FXManager;
			ParameterLinkingCommand.mSourceParameter = 32770;
			ParameterLinkingCommand.mDestinationPath = mFXDrvWinNetObject.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32784 + i;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			// Manager parameters 32771 to 32794 map one to one onto the 24 parameter controls
			// (32771 + j for control j), and each lands on parameter 32768 of that control's audio
			// object.
			for(int j = 0; j < mFXParameterControls[i].length; j++)
			{
				ParameterLinkingCommand.mSourcePath = FXManager;
				ParameterLinkingCommand.mSourceParameter = 32771 + j;
				ParameterLinkingCommand.mDestinationPath = mFXParameterControls[i][j].GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 0xFF;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			}
			
			ParameterLinkingCommand.mSourcePath = FXManager;
			// Manager parameter 32797 goes to 32792 + unit, so unit 7 lands on 32799. It is the
			// only link here made with mSyncToSource set to 0x00.
			ParameterLinkingCommand.mSourceParameter = 32797;
			ParameterLinkingCommand.mDestinationPath = mFXDrvWinNetObject.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32792 + i;
			ParameterLinkingCommand.mSyncToSource = 0x00;
			// Create link but don't set via net
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	private void UnresgisterListeners()
	{
		// Each listener made in InstalListeners is removed and nulled, so a repeat call skips the
		// nulled ones.
		if(mInputStereoChangedListener != null)
		{
			mLiveManager.RemoveInputStereoStatusChangeListener(mInputStereoChangedListener);
			mInputStereoChangedListener = null;
		}
		
		if(mMixerConfigChangedListener != null)
		{
			mStageBoxDiscoveryObject.removeMixConfigChangeListener(mMixerConfigChangedListener);
			mMixerConfigChangedListener = null;
		}
		
		if(mFXNamesChangedAdapter != null)
		{
			// The names listener must be removed from the same three strip types it was added to.
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mFXNamesChangedAdapter, null);
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mFXNamesChangedAdapter, null);
			mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mFXNamesChangedAdapter, null);
			mFXNamesChangedAdapter = null;
		}

		// These two listeners are never nulled, so this removal runs on every call.
		mChannelMapperDiscovery.RemoveFXSourceChangeListener(mFXSendSourceChangeListener);
		mChannelMapperDiscovery.RemoveFXTargetChangeListener(mFXReturnTargetChangeListener);
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	private void InstalListeners()
	{
		mInputStereoChangedListener = new cInputStereoChangedListener();
		mLiveManager.AddInputStereoStatusChangeListener(mInputStereoChangedListener);
		
		mMixerConfigChangedListener = new cMixerConfigChangedListener();
		mStageBoxDiscoveryObject.addMixConfigChangeListener(mMixerConfigChangedListener);
		
		mFXNamesChangedAdapter = new cFXNamesChangeListener();
		mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mFXNamesChangedAdapter, null);
		mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mFXNamesChangedAdapter, null);
		mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mFXNamesChangedAdapter, null);

		// These two listeners report routing changes, and the handlers below use them to refresh
		// the send and return caches.
		mChannelMapperDiscovery.AddFXSourceChangeListener(mFXSendSourceChangeListener);
		mChannelMapperDiscovery.AddFXTargetChangeListener(mFXReturnTargetChangeListener);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	private void SetFXChannelNames()
	{
		// An empty name is sent to the net and passed on. SetFXUnitEngineName then stores the left
		// send channel name as the local engine name, so these calls refresh names from the send
		// routing.
		for(int i = 0; i < 8; i++)
		{
			// pass the channelnames to the net
			SendAndSetFXUnitEngineName(i, "");
		}
	}

	public void SendAndSetFXUnitEngineName(int Unit, String EngineName)
	{
		// Units outside 0 to 7 are ignored, with no message and no local change.
		if(Unit >= 0 && Unit < 8)
		{
			if(mFXDrvWinNetObject != null)
			{
				mFXDrvWinNetObject.SendEngineName(Unit, EngineName);
			}
			
			// The net message goes out before the local update, and both happen even before the
			// net object exists, because of the null check.
			SetFXUnitEngineName(Unit, EngineName);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	// Cache the FX send sources
	private void FindFXSendSource()
	{
		// One query per slot fills all 32 entries; the send listener later refreshes only the
		// slots that change.
		for(int i = 0; i < mLocalFXSources.length; i++)
		{
			mLocalFXSources[i] = mChannelMapperDiscovery.GetFXSource(i);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	private void FindFXReturnTarget()
	{
		// The cache is cleared first, so each call rebuilds all 64 lists and the indices stay Unit
		// * 8 based.
		mLocalFXTargetLists.clear();

		for(int i = 0; i < 64; i++)
		{
			mLocalFXTargetLists.add(mChannelMapperDiscovery.GetFXTargets(i));
		}
	}

	protected abstract void ResetComponentsToCurrentFXUnit();

	//////////////////////////////////////////////////////////////////////////////////////////////
	public String GetFXSendLeftChannelName(int FXUnit)
	{
		// Unit 3 reads slot 12 here and slot 13 in the right-hand version below.
		return GetFXSourceChannelName(mLocalFXSources[FXUnit * 4]);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public String GetFXSendRightChannelName(int FXUnit)
	{
		return GetFXSourceChannelName(mLocalFXSources[FXUnit * 4 + 1]);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	// Find an iLive name for a given FXSend channel
	private String GetFXSourceChannelName(cAudioSource FXSource)
	{
		// The single space is returned only for a source type that no branch names.
		String ChannelName = " ";

		// A muted channel is reported as unassigned before availability is checked, because
		// availability reports it as unavailable.
		if(FXSource.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
		{
			ChannelName = "Not Assigned";
		}
		else if(!IsSendBusAvailable(FXSource))
		{
			ChannelName = "Bus Unavailable";
		}
		else
		{
			switch(FXSource.mType)
			{
				case SOURCE_FX_SHORT_SEND:
				{
					// find what number knobs in from above
					int NumberofMonoFXSends = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes;
					// FX short sends count mono sends first and stereo sends after them. With 4
					// mono and 2 stereo, number 3 is mono send 3, number 4 is stereo send 0, and
					// number 6 is unavailable.
					int NumberofStereoFXSends = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfFXStereoMixes;
					cMixConfigurationSettings.eChannelStripType Type;
					int FXSendChannelNumber;
					if(FXSource.mNumber < NumberofMonoFXSends)
					{
						Type = cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL;
						FXSendChannelNumber = FXSource.mNumber;
					}
					else
					{
						if(FXSource.mNumber < NumberofMonoFXSends + NumberofStereoFXSends)
						{
							Type = cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL;
							FXSendChannelNumber = FXSource.mNumber - NumberofMonoFXSends;
						}
						else
						{
							return "Bus Unavailable";
						}
					}

					ChannelName = GetChannelName(Type, FXSendChannelNumber, Type == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL);
					break;
				}
				case SOURCE_DIRECT_OUTS:
				{
					// Direct outs take the input channel's name with no stereo tag.
					ChannelName = "Direct Out - " + mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, FXSource.mNumber);
					break;
				}
				case SOURCE_INPUT_INSERT_SENDS:
				{
					// Find out if the current input channel is stereo or mono
					ChannelName = GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, FXSource.mNumber, mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(FXSource.mNumber));
					// The stereo tag follows the input channel's current stereo setting.
					break;
				}
				case SOURCE_MONO_GROUP_OUTS:
				case SOURCE_MONO_GROUP_INSERT_SENDS:
				case SOURCE_STEREO_GROUP_OUTS:
				case SOURCE_STEREO_GROUP_INSERT_SENDS:
				case SOURCE_MONO_AUX_OUTS:
				case SOURCE_MONO_AUX_INSERT_SENDS:
				case SOURCE_STEREO_AUX_OUTS:
				case SOURCE_STEREO_AUX_INSERT_SENDS:
				case SOURCE_MAIN_OUTS:
				case SOURCE_MAIN_INSERT_SENDS:
				case SOURCE_MONO_MATRIX_OUTS:
				case SOURCE_MONO_MATRIX_INSERT_SENDS:
				case SOURCE_STEREO_MATRIX_OUTS:
				case SOURCE_STEREO_MATRIX_INSERT_SENDS:
				{
					// For stereo buses the number is halved before lookup, so stereo group number
					// 5 names stereo group 2.
					int ChannelNumber = FXSource.mNumber;
					
					if(FXSource.mType.IsStereoMixSend())
					{
						ChannelNumber /= 2; // the buss numbers are doubled up for stereo
					}

					ChannelName = GetChannelName(FXSource.mType.GetChannelStripType(), ChannelNumber, FXSource.mType.IsStereoMixSend());
					break;
				}
				case SOURCE_RACK_OUTPUTS:
				{
					// Eight rack outputs belong to each rack FX, so number 9 gives "FX-2".
					ChannelName = "FX-" + ((FXSource.mNumber / 8) + 1);
					break;
				}
				default:
					break;
			}
		}

		return ChannelName;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public boolean IsSendBusAvailable(int Unit, boolean left)
	{
		// The left send is Unit * 4 and the right send is the next slot, so unit 3 right checks
		// slot 13.
		int FXSendNumber = Unit * 4;
		if(!left)
		{
			FXSendNumber++;
		}

		return IsSendBusAvailable(mLocalFXSources[FXSendNumber]);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	private boolean IsSendBusAvailable(cAudioSource FXSendAudioSource)
	{
		// Each bus type is checked against the count of that bus in the current mix configuration.
		cMixConfigurationSettings.cMixConfigurationData MixConfigData =  mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData;

		switch(FXSendAudioSource.mType)
		{
			case SOURCE_FX_SHORT_SEND:
			{
				// find what number knobs in from above
				return FXSendAudioSource.mNumber < (MixConfigData.mNumberOfFXMonoMixes + MixConfigData.mNumberOfFXStereoMixes);
			}
			case SOURCE_DIRECT_OUTS:
			case SOURCE_INPUT_INSERT_SENDS:
				return true;
			case SOURCE_MONO_GROUP_OUTS:
			case SOURCE_MONO_GROUP_INSERT_SENDS:
				return FXSendAudioSource.mNumber < MixConfigData.mNumberOfGroupMonoMixes;
			case SOURCE_STEREO_GROUP_OUTS:
			case SOURCE_STEREO_GROUP_INSERT_SENDS:
				// Stereo numbers are halved as when naming, so number 5 with 3 stereo groups gives
				// 2 < 3, which is available.
				return (FXSendAudioSource.mNumber / 2) < MixConfigData.mNumberOfGroupStereoMixes;
			case SOURCE_MONO_AUX_OUTS:
			case SOURCE_MONO_AUX_INSERT_SENDS:
				return FXSendAudioSource.mNumber < MixConfigData.mNumberOfAuxMonoMixes;
			case SOURCE_STEREO_AUX_OUTS:
			case SOURCE_STEREO_AUX_INSERT_SENDS:
				return (FXSendAudioSource.mNumber / 2) < MixConfigData.mNumberOfAuxStereoMixes;
			case SOURCE_MAIN_OUTS:
			case SOURCE_MAIN_INSERT_SENDS:
				// Main outputs are checked against the visible channel count of the main mix mode.
				return FXSendAudioSource.mNumber < MixConfigData.mMainMixMode.NumberOfVisibleChannels;
				
			case SOURCE_MONO_MATRIX_OUTS:
			case SOURCE_MONO_MATRIX_INSERT_SENDS:
				return FXSendAudioSource.mNumber < MixConfigData.mNumberOfMatrixMonoMixes;
			case SOURCE_STEREO_MATRIX_OUTS:
			case SOURCE_STEREO_MATRIX_INSERT_SENDS:
				return (FXSendAudioSource.mNumber / 2) < MixConfigData.mNumberOfMatrixStereoMixes;
			case SOURCE_RACK_OUTPUTS:
				return true;
			// A muted source and any unlisted type report no bus.
			case SOURCE_MUTED_CHANNEL:
				return false;
			default:
				return false;
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	private String GetChannelName(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber, boolean Stereo)
	{
		// The result is the channel name, " - ", then "STEREO " for stereo, then the strip type's
		// LCD abbreviation.
		return mLiveManager.GetChannelName(ChannelStripType, ChannelStripTypeNumber) + " - " + (Stereo ? "STEREO " : "") + ChannelStripType.GetLCDAbreviation();
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public JPanel GetFXUnitFrontPanel(int FXUnit)
	{
		return mFXUnitFrontPanels[FXUnit];
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public JPanel GetFXUnitBackPanel(int FXUnit)
	{
		return mFXUnitBackPanels[FXUnit];
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public boolean GetFXSendChannelStereos(int FXUnit)
	{
		// A unit's send and return stereo state is judged from its left slot only.
		return TreatSourceAsStereo(GetFXSendAudioSourceLeft(FXUnit));
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public boolean GetFXReturnChannelStereos(int FXUnit)
	{
		return TreatTargetAsStereo(GetFXReturnAudioTargetLeft(FXUnit));
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public boolean TreatSourceAsStereo(cAudioSource FXSource)
	{
		// Types not named in the switch, SOURCE_MUTED_CHANNEL among them, reach the final return
		// and count as stereo.
		switch(FXSource.mType)
		{
			case SOURCE_FX_SHORT_SEND:
			{
				// find what number knobs in from above
				int NumberofMonoFXSends = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes;
				int NumberofStereoFXSends = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfFXStereoMixes;
				// Uses the same mono-then-stereo numbering as naming. A number past both ranges is
				// treated as mono.
				if(FXSource.mNumber < NumberofMonoFXSends)
				{	// MONO FX Send
					return false;
				}

				if(FXSource.mNumber < (NumberofMonoFXSends + NumberofStereoFXSends))
				{	// STEREO FX Send
					return true;
				}
				
				return false;
			}
			// Direct outs and input inserts follow the input channel's stereo setting.
			case SOURCE_DIRECT_OUTS:
			case SOURCE_INPUT_INSERT_SENDS:
			{
				// Find out if the current input channel is stereo or mono
				return mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(FXSource.mNumber);
			}
			
			case SOURCE_MONO_GROUP_OUTS:
			case SOURCE_MONO_GROUP_INSERT_SENDS:
			case SOURCE_MONO_AUX_OUTS:
			case SOURCE_MONO_AUX_INSERT_SENDS:
			case SOURCE_MAIN_OUTS:
			case SOURCE_MAIN_INSERT_SENDS:
			case SOURCE_MONO_MATRIX_OUTS:
			case SOURCE_MONO_MATRIX_INSERT_SENDS:
			{
				return false;
			}

			case SOURCE_STEREO_GROUP_OUTS:
			case SOURCE_STEREO_GROUP_INSERT_SENDS:
			case SOURCE_STEREO_AUX_OUTS:
			case SOURCE_STEREO_AUX_INSERT_SENDS:
			case SOURCE_STEREO_MATRIX_OUTS:
			case SOURCE_STEREO_MATRIX_INSERT_SENDS:
			{
				return true;
			}

			case SOURCE_RACK_OUTPUTS:
				return true;
		}
		
		return true;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public boolean TreatTargetAsStereo(cAudioTarget FXTarget)
	{
		// Target types not named in the switch reach the final return and count as mono.
		switch(FXTarget.mType)
		{
			case FX_SHORT_RETURN:
				return true; // always stereo

			case INPUT_CHANNEL_TARGET:
			case INPUT_INSERT_RETURNS:
				return mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(FXTarget.mNumber);

			case MONO_GROUP_INSERT_RETURNS:
			case MONO_AUX_INSERT_RETURNS:
			case MAIN_INSERT_RETURNS:
			case MONO_MATRIX_INSERT_RETURNS:
			case MONO_GROUP_EXTERNAL_INPUTS:
			case MONO_AUX_EXTERNAL_INPUTS:
			case MAIN_EXTERNAL_INPUTS:
			case MONO_MATRIX_EXTERNAL_INPUTS:
				return false;

			case STEREO_GROUP_INSERT_RETURNS:
			case STEREO_AUX_INSERT_RETURNS:
			case STEREO_MATRIX_INSERT_RETURNS:
			case STEREO_GROUP_EXTERNAL_INPUTS:
			case STEREO_AUX_EXTERNAL_INPUTS:
			case STEREO_MATRIX_EXTERNAL_INPUTS:
				return true;

			case TARGET_RACK_FX:
				return true;
			case PAFL:
			case TALKBACK:
				return true;
		}
		
		return false;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public cAudioSource GetFXSendAudioSourceLeft(int FXUnit)
	{
		return GetLocalFXSendAudioSource(FXUnit * 4);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public cAudioSource GetFXSendAudioSourceRight(int FXUnit)
	{
		return GetLocalFXSendAudioSource(FXUnit * 4 + 1);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public cAudioTarget GetFXReturnAudioTargetLeft(int FXUnit)
	{
		// Uses the first target in the unit's left return list, so that list must hold at least
		// one target or get(0) throws.
		return GetLocalFXTargetList(FXUnit * 8).get(0);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public cAudioTarget GetFXReturnAudioTargetRight(int FXUnit)
	{
		return GetLocalFXTargetList(FXUnit * 8 + 1).get(0);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public cAudioSource GetLocalFXSendAudioSource(int FXSource)
	{
		// Takes a raw slot from 0 to 31, not a unit number.
		return mLocalFXSources[FXSource];
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public ArrayList<cAudioTarget> GetLocalFXTargetList(int FXTarget)
	{
		// Takes a raw list index from 0 to 63; it throws until Initialise has filled the cache.
		return mLocalFXTargetLists.get(FXTarget);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public String GetCurrentFXProgramName(int FXUnit)
	{
		return mCurrentFXProgramNames[FXUnit];
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public String GetFXReturnChannelName(int FXUnit)
	{
		// The return is named from the first target of the left return list.
		final cAudioTarget FirstFXOutput = GetFXReturnAudioTargetLeft(FXUnit);
		switch(FirstFXOutput.mType)
		{
			case FX_SHORT_RETURN:
				// FX short returns are named by the unit number, not by the target's own number.
				return GetChannelName(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, FXUnit, true);

			case INPUT_CHANNEL_TARGET:
			case MONO_GROUP_EXTERNAL_INPUTS:
			case MONO_AUX_EXTERNAL_INPUTS:
			case MONO_MATRIX_EXTERNAL_INPUTS:
			case STEREO_GROUP_EXTERNAL_INPUTS:
			case STEREO_AUX_EXTERNAL_INPUTS:
			case STEREO_MATRIX_EXTERNAL_INPUTS:
				// Channel and external-input targets take the strip name of the target's type,
				// tagged stereo as TreatTargetAsStereo decides.
				return GetChannelName(FirstFXOutput.mType.GetChannelStripType(), FirstFXOutput.mNumber, TreatTargetAsStereo(FirstFXOutput));

			case TARGET_RACK_FX:
				// Four rack FX targets belong to each rack FX, so number 5 gives "FX-2".
				return "FX-" + ((FirstFXOutput.mNumber / 4) + 1);
				
			default:
			{
				boolean HideShortReturn;
				
				// Every other target goes to the shared formatter, and units whose IO mode is
				// expanded have the short return hidden.
				HideShortReturn = mCurrentFXUnitTypes[FXUnit].mFXIOMode.mExpandedIOType;
				return ciLiveUtilityMethods.GetFXTargetString(FirstFXOutput, false, HideShortReturn, mLiveManager);
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public boolean HasFXReturnMultipleAudioTargets(int FXUnit)
	{
		int FXTargetNumber = FXUnit * 8;
		// True when either the left or the right return of the unit feeds more than one target.
		return mLocalFXTargetLists.get(FXTargetNumber).size() > 1 || mLocalFXTargetLists.get(FXTargetNumber + 1).size() > 1;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public boolean IsFXDualMonoInsert(int FXUnit)
	{
		int FXSourceLeft = FXUnit * 4;
		int FXSourceRight = FXSourceLeft + 1;
		
		// Both sends must be insert sends of the same type; any mix of types gives false.
		if(mLocalFXSources[FXSourceLeft].mType.IsInsertSend() && mLocalFXSources[FXSourceRight].mType.IsInsertSend() && mLocalFXSources[FXSourceLeft].mType == mLocalFXSources[FXSourceRight].mType)
		{
			// source buses match and are mono or can't be sent to a stereo channel
			
			// need to make sure we don't have stereo inputs as the sends could be coming from the same bus but aren't the same bus anymore
			if(mLocalFXSources[FXSourceLeft].mType == cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS)
			{
				// check both channels aren't stereo inserts
				if(!mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(mLocalFXSources[FXSourceLeft].mNumber) && !mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(mLocalFXSources[FXSourceRight].mNumber))
				{
					// only if not the same insert send
					return !mLocalFXSources[FXSourceLeft].equals(mLocalFXSources[FXSourceRight]);
				}
			}// for all the other types we could use a stereo bus send
			else if(!mLocalFXSources[FXSourceLeft].mType.IsStereoMixSend())
			{
				// only if not the same insert send
				return !mLocalFXSources[FXSourceLeft].equals(mLocalFXSources[FXSourceRight]);
			}
		}
		
		// Reached for mismatched types, stereo input channels and stereo mix sends, all of which
		// count as not dual mono.
		return false;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public void SetFXUnitProgramName(int Unit, String ProgramName)
	{
		// Nothing is stored unless the unit index is in range and its control unit exists.
		if(miFXControlUnits != null && Unit >= 0 && Unit < 8)
		{
			if(miFXControlUnits[Unit] != null)
			{
				// The name is stored, then pushed to the front panel, the back panel and the
				// parent in turn.
				mCurrentFXProgramNames[Unit] = ProgramName;
				miFXControlUnits[Unit].SetiFXProgramName(ProgramName);
				mFXControlUnitBackPanels[Unit].SetiFXProgramName(ProgramName);
				((iFXNetObjectParent)mFXParentWin).SetFXUnitProgramName(Unit, ProgramName);
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public void SetFXUnitEngineName(int Unit, String EngineName)
	{
		if(miFXControlUnits != null && Unit >= 0 && Unit < 8)
		{
			if(miFXControlUnits[Unit] != null)
			{
				// The passed name is replaced by the left send channel name, so the stored engine
				// name always follows the send routing.
				EngineName = GetFXSendLeftChannelName(Unit); // this is a catchall so make sure it is meant to be the Engine name
				mCurrentFXEngineNames[Unit] = EngineName;
				miFXControlUnits[Unit].SetiFXEngineName(EngineName);
				mFXControlUnitBackPanels[Unit].SetiFXEngineName(EngineName);
				((iFXNetObjectParent)mFXParentWin).SetFXUnitEngineName(Unit, EngineName);
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public void SetFXUnitProgramType(int Unit, cIFXDSPProgTypeDefines.eIFXDSPProgType ProgramType)
	{
		// Null program types and units with no type yet are ignored.
		if(mCurrentFXUnitTypes != null && Unit >= 0 && Unit < 8)
		{
			if(ProgramType != null)
			{
				if(mCurrentFXUnitTypes[Unit] != null)
				{
					// The program type is stored before the comparison, so a rebuilt front panel
					// is made with the new type.
					mCurrentIFXDSPProgTypes[Unit] = ProgramType;

					// The front panel is rebuilt only when the program belongs to another unit
					// type. A program of the same unit type is passed to the existing panels
					// instead.
					if(mCurrentFXUnitTypes[Unit] != ProgramType.DEF.mFXUnitType)
					{	// no longer the same Program Type rebuild all
						// The new unit type must be stored before the rebuild, since
						// CreateFXFrontPanelByFXUnit switches on it. The program name is reset to
						// empty.
						mCurrentFXUnitTypes[Unit] = ProgramType.DEF.mFXUnitType;
						mCurrentFXProgramNames[Unit] = "";
					
						CreateFXFrontPanelByFXUnit(Unit);
	
						CreateFXThumbnailPanelByFXUnit(Unit, mCurrentFXUnitTypes[Unit]);

						// The back panel is not rebuilt; it is retyped in place and keeps its
						// place among the parent's children.
						mFXControlUnitBackPanels[Unit].SetiFXUnitType(mCurrentFXUnitTypes[Unit]);
					
						// The subclass resets for the new unit before the parent learns of the
						// change.
						ResetToNewFXUnit(Unit);
	
						((iFXNetObjectParent)mFXParentWin).SetFXUnitProgramType(Unit, ProgramType);
					}
					else
					{
						// For a program of the same unit type the parent is not notified, only the
						// two panels.
						miFXControlUnits[Unit].SetiFXProgramType(ProgramType);
						mFXControlUnitBackPanels[Unit].SetiFXProgramType(ProgramType);
					}
				}
			}
		}
	}

	protected abstract void ResetToNewFXUnit(int Unit);

	//////////////////////////////////////////////////////////////////////////////////////////////
	public void SendFXProgramName(int FXUnit, String ProgramName)
	{
		// The net copy is sent first, and the local update happens even when there is no net
		// object.
		if(mFXDrvWinNetObject != null)
		{
			mFXDrvWinNetObject.SendProgramName(FXUnit, ProgramName);
		}
		
		SetFXUnitProgramName(FXUnit, ProgramName);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public String GetFXUnitEngineName(int Unit)
	{
		// Out-of-range units give an empty string, but an in-range unit whose name was never set
		// gives null.
		if(mCurrentFXEngineNames != null && Unit >= 0 && Unit < mCurrentFXEngineNames.length)
		{
			return mCurrentFXEngineNames[Unit];
		}
		
		return "";
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public void SetStatusComplete(int Unit)
	{
		// No bounds or null check, so the unit must exist.
		miFXControlUnits[Unit].SetStatusComplete();
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public JPanel GetFXUnitPanel()
	{
		return null;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public String GetDefaultCheckedEngineName(String EngineName)
	{
		// Maps null to an empty string and returns any other name unchanged.
		return EngineName != null ? EngineName : "";
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	public String GetDefaultCheckedEngineName(int FXUnit)
	{
		return GetDefaultCheckedEngineName(mCurrentFXEngineNames[FXUnit]);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	private class cInputStereoChangedListener implements ChangeListener
	{
		/**
		 * Work always runs on the Swing event thread; calls from other threads are queued with
		 * invokeLater.
		 */
		@Override
		public void stateChanged(ChangeEvent e)
		{
			if(SwingUtilities.isEventDispatchThread())
			{
				InputStereosChanged();
			}
			else
			{
				SwingUtilities.invokeLater(new Runnable(){
					@Override
					public void run()
					{
						InputStereosChanged();
					}
				});
			}
		}
		
		private void InputStereosChanged()
		{
			// A queued call may run after the window is gone, so it checks for that and stops.
			if(mFXParentWin.HaveWeBeenDestroyedYet())
			{
				return;
			}
			
			((iFXWin)mFXParentWin).InputStereosChanging();
			
			// Names are refreshed between the parent's changing and changed calls, and the
			// components are reset last.
			SetFXChannelNames();

			((iFXWin)mFXParentWin).InputStereosChanged();

			ResetComponentsToCurrentFXUnit();
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	private class cMixerConfigChangedListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			if(SwingUtilities.isEventDispatchThread())
			{
				MixConfigChanged();
			}
			else
			{
				SwingUtilities.invokeLater(new Runnable(){
					@Override
					public void run()
					{
						MixConfigChanged();
					}
				});
			}
		}
		
		private void MixConfigChanged()
		{
			// Same pattern as the stereo listener: guard, changing, refresh names, changed, reset.
			if(mFXParentWin.HaveWeBeenDestroyedYet())
			{
				return;
			}
			
			((iFXWin)mFXParentWin).MixConfigChanging();
			
			SetFXChannelNames();

			((iFXWin)mFXParentWin).MixConfigChanged();

			ResetComponentsToCurrentFXUnit();
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	private class cFXNamesChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// Unlike the two listeners above, this one runs on the caller's thread with no
			// hand-off to the event thread.
			if(mFXParentWin.HaveWeBeenDestroyedYet())
			{
				return;
			}

			// Names are refreshed before the parent is told that FX names changed.
			SetFXChannelNames();
			
			((iFXWin)mFXParentWin).FXNamesChanged();
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	private class cFXSendSourceChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			if(mFXParentWin.HaveWeBeenDestroyedYet())
			{
				return;
			}

			// The channel mapper must deliver its IO change event type here, or this cast throws.
			cChannelMapperDiscovery.cFXUnitIOChangeEvent FXUnitIOChangeEvent = (cChannelMapperDiscovery.cFXUnitIOChangeEvent)e;
			
			((iFXWin)mFXParentWin).FXSendSourceChanging(FXUnitIOChangeEvent.mFXUnitIOChanged);
			
			// Only slots flagged in the event are fetched again, and the flag array must cover all
			// 32 slots.
			for(int i = 0; i < mLocalFXSources.length; i++)
			{
				if(FXUnitIOChangeEvent.mFXSourceChanged[i])
				{
					mLocalFXSources[i] = mChannelMapperDiscovery.GetFXSource(i);
				}
			}
			
			// Send names are refreshed after the cache, because engine names are read from the
			// send slots.
			SetFXChannelNames();

			((iFXWin)mFXParentWin).FXSendSourceChanged(FXUnitIOChangeEvent.mFXUnitIOChanged);
			
			ResetComponentsToCurrentFXUnit();
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	private class cFXReturnTargetChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			if(mFXParentWin.HaveWeBeenDestroyedYet())
			{
				return;
			}

			// Same event type as the send listener, but every return list is fetched again
			// whatever the flags say.
			cChannelMapperDiscovery.cFXUnitIOChangeEvent FXUnitIOChangeEvent = (cChannelMapperDiscovery.cFXUnitIOChangeEvent)e;
			
			((iFXWin)mFXParentWin).FXReturnTargetChanging(FXUnitIOChangeEvent.mFXUnitIOChanged);

			// The return cache is rebuilt before names and components are refreshed, so the reset
			// sees the new targets.
			FindFXReturnTarget();

			SetFXChannelNames();

			((iFXWin)mFXParentWin).FXReturnTargetChanged(FXUnitIOChangeEvent.mFXUnitIOChanged);

			ResetComponentsToCurrentFXUnit();
		}
	}
}
