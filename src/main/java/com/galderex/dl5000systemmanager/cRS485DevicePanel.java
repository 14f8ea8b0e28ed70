/*
 * Draws an image of an RS485 unit and outlines one of its controls, picking the picture and a set
 * of hard-coded pixel rectangles from the device type. The constructor calls Create to choose
 * per-type rectangle arrays and an ordered list of all controls. If the type reports any controls,
 * it then builds a switch model whose value indexes that list. Each model change runs a listener
 * that turns the index into a control type and number, moves the highlight and notifies select
 * listeners. While the panel is selected, painting outlines the control at the model's index;
 * otherwise it outlines the one chosen through SetControlType and SetSelectedControl.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iAudioDriver;
import com.galderex.gui.cDefaultBoundedRangeModelMultiPoleSwitchDrv;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.iMVCController;
import com.galderex.gui.iUserControl;
import com.galderex.ilive.cRS485Defines;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Widget to display images representing RS485 units and highlight their
 * controls. The bounds of each control are hard-coded per panel type. When
 * the panel is selected, the highlight follows the control addressed by the
 * underlying model; otherwise the control picked via SetControlType and
 * SetSelectedControl is highlighted.
 */
public class cRS485DevicePanel extends cJPanelImageBackground
implements  iUserControl, iMVCController
{
	/** Array of rectangles defining bounds of switches on the screen */
	Rectangle[] mSwitchBounds;
	/** Array of rectangles defining bounds of LEDs on the screen */
	Rectangle[] mLEDBounds;
	/** Array of rectangles defining bounds of faders on the screen */
	Rectangle[] mFaderBounds;
	/** Array of rectangles defining bounds of rotaries on the screen */
	Rectangle[] mRotaryBounds;
	/** Reference to the manager of the entire DL5000 system. */
	protected cDL5000SystemManager mDL5000SystemManager;
	/** Backgound TFT image for this type of device */
	Image mImage;
	/** Array of rectangles that point to either a fader, switch, rotary or
	LED control dimension list, depending on what current control type is
	selected. */
	Rectangle[] mControlBounds;
	/** Current device type, and hence bitmap to be drawn */
	cRS485Defines.eRS485DeviceType mDeviceType = cRS485Defines.eRS485DeviceType.RS485_DEVICE_UNDEFINED;
	/** Currently requested control type, and therefore which provides
	a pointer to hit list for hit detection and highlighting. */
	cRS485Defines.eSoftControlType mControlType = cRS485Defines.eSoftControlType.NO_CONTROL;

	/**
	 * Index of the highlighted control within mControlBounds, used while the panel is not
	 * selected; SetSelectedControl keeps it in step with mCurrentBounds.
	 */
	int mSelectedControl = 0;
	/**
	 * Index into mAllControls taken from the model's switch value. It starts at 0, so until the
	 * model first changes, the first entry of the list is used when painting while selected, when
	 * deselecting and by the accessors.
	 */
	int mTFTSelectedControl = 0;
	/** Rectangle of the currently selected control for TFT highlighting */
	Rectangle mCurrentBounds;
	/** Indication of whether this device is currently selected in a group of
	devices. */
	boolean mSelected = false;
	/** interested listeners of whether this device is selected. */
	EventListenerList mSelectListenerList = new EventListenerList();
	/** Model whose switch value addresses the control currently scrolled to
	on this device. */
	cDefaultBoundedRangeModelMultiPoleSwitchDrv mModel;

	/** Links a control's on-screen bounds to its control type and number. */
	static class ControlReferenceWrapper
	{
		/** Reference to rectangular position of control for highlighting or
		inversing on TFT panel. */
		Rectangle mRectangleRef;
		/** Control type such as fader, switch or rotary */
		cRS485Defines.eSoftControlType mControlType;
		/** Number of the control within its type. */
		int mControlNumber;

		/**
		 * Stores references only. The rectangle is the same object held in the static bounds
		 * arrays, so every wrapper and every panel of that device type share it, and changing it
		 * would move the highlight on all of them.
		 */
		public ControlReferenceWrapper(Rectangle Rect, cRS485Defines.eSoftControlType Type, int ControlNum)
		{
			mRectangleRef = Rect;
			mControlType = Type;
			mControlNumber = ControlNum;
		}
	}

	/**
	 * Cleared by Create for device types without a layout. While it is false, selection changes,
	 * model changes and highlight painting are all ignored, leaving only the background image.
	 */
	boolean mValidDevice = true;
	/** Ordered list of all controls on this device, indexed by the model's
	switch value. */
	ArrayList<ControlReferenceWrapper> mAllControls;


	public cRS485DevicePanel(cDL5000SystemManager DL5k, cRS485Defines.eRS485DeviceType DeviceType, String Name)
	{
		// Background colour is gray; the image is supplied afterwards by Create through
		// SetBkGdImage.
		super(null, null, Color.GRAY, null, 0, 0);

		mDL5000SystemManager = DL5k;
		mDeviceType = DeviceType;
		// Create must run before SetSelectedControl because it fills mControlBounds, which
		// SetSelectedControl indexes. It starts on the switch array, so index 0 here is the first
		// switch of the device.
		Create(mDeviceType);
		SetSelectedControl(0);
		// The total is summed from counts held by the device type enum, not from the bounds lists
		// here. For example, counts of 8 faders, 0 rotaries, 16 switches and 24 LEDs would sum to
		// 48, the size of mFaderPanelAllControls.
		int NumControls = mDeviceType.NumberOfFaders + mDeviceType.NumberOfRotaries + mDeviceType.NumberOfSwitches + mDeviceType.NumberOfTriLEDS;
		// With no controls the panel gets no model and no change listener, so mModel stays null;
		// GetAudioDriver then returns null and GetModelRange returns 0.
		if (NumControls == 0)
			return;
		cAHNet AHNet = mDL5000SystemManager.GetAHNet();
		// The model is built while the registry router's message polling lock is held. The finally
		// block releases the lock even if building the model throws.
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			/* Create model instance required to service a panel */
			mModel = new cDefaultBoundedRangeModelMultiPoleSwitchDrv(AHNet, Name, 0, 1, 0, NumControls, mDL5000SystemManager.GetTraceManager());
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}

		// The listener is attached only after the lock is released, and only when a model exists.
		mModel.addChangeListener(new cModelChangedListener());
	}

	/** Setting panel images on screen. */
	public void Create(cRS485Defines.eRS485DeviceType Type)
	{
		// Reset first so that an earlier invalid type does not stick when Create is called again
		// for a valid one.
		mValidDevice = true;
		// Each case assigns only the arrays that type has. Arrays a case does not assign keep
		// their previous value, which is null on a fresh panel, so a later SetControlType for a
		// control type the device lacks points mControlBounds at that value.
		switch (Type)
		{
			case RS485_DEVICE_PL6:
				mSwitchBounds = FADER_PANEL_SWITCHES;
				mLEDBounds = FADER_PANEL_LEDS;
				mFaderBounds = FADER_PANEL_FADERS;
				mAllControls = mFaderPanelAllControls;
				break;
			// PL10 reuses the fader panel's switch and LED rectangles but has rotaries where the
			// fader panel has faders.
			case RS485_DEVICE_PL10:
				mSwitchBounds = FADER_PANEL_SWITCHES;
				mLEDBounds = FADER_PANEL_LEDS;
				mRotaryBounds = ROTARY_PANEL_ROTARIES;
				mAllControls = mRotaryPanelAllControls;
				break;
			case RS485_DEVICE_PL4:
				mSwitchBounds = WALLPLATE1_SWITCHES;
				mLEDBounds = WALLPLATE1_LEDS;
				mRotaryBounds = WALLPLATE1_ROTARIES;
				mAllControls = mWallplate1AllControls;
				break;
			case RS485_DEVICE_PL8:
				mSwitchBounds = PL8_SWITCHES;
				mLEDBounds = PL8_LEDS;
				mAllControls = mBreakOutAllControls;
				break;
			case RS485_DEVICE_PL3:
				mSwitchBounds = WALLPLATE2_SWITCHES;
				mLEDBounds = WALLPLATE2_LEDS;
				mAllControls = mWallplate2AllControls;
				break;
			case RS485_DEVICE_PL11:
				mSwitchBounds = WALLPLATE3_SWITCHES;
				mAllControls = mWallplate3AllControls;
				break;
			// Unknown types get every fader panel array so that indexing still has data, but they
			// are marked invalid so nothing is ever highlighted on them.
			default:
				mValidDevice = false;
				mSwitchBounds = FADER_PANEL_SWITCHES;
				mLEDBounds = FADER_PANEL_LEDS;
				mFaderBounds = FADER_PANEL_FADERS;
				mRotaryBounds = ROTARY_PANEL_ROTARIES;
				mAllControls = mFaderPanelAllControls;
				break;
		}
		// The image is looked up for the given type in every case, the default case included.
		mImage = cPlanetImages.GetPlanetImage(Type, mDL5000SystemManager.GetTraceManager());
		SetBkGdImage(mImage);

		// Starts on the switch array at index 0; every case assigns a non-empty switch array, so
		// this index is in range whatever the type.
		mControlBounds = mSwitchBounds;
		mCurrentBounds = mControlBounds[0];
	}

	/**
	 * Switches the array that SetSelectedControl indexes and resets the selection to index 0.
	 * NO_CONTROL and any other unmatched type leave mControlBounds unchanged but still store the
	 * type, and paintComponent draws nothing for NO_CONTROL. Callers wanting a particular control
	 * must call SetSelectedControl after this, because the reset overwrites any earlier selection.
	 */
	public void SetControlType(cRS485Defines.eSoftControlType Type)
	{
		mControlType = Type;
		switch (mControlType)
		{
			case SOFT_SWITCH:
				mControlBounds = mSwitchBounds;
				break;
			case SOFT_TRILED:
				mControlBounds = mLEDBounds;
				break;
			case SOFT_FADER:
				mControlBounds = mFaderBounds;
				break;
			case SOFT_ROTARY:
				mControlBounds = mRotaryBounds;
				break;
			default:
				break;
		}
		// Index 0 is used because the new array may be shorter than the old one; for example,
		// moving from fader panel switch 12 of 16 to the faders would leave index 12 beyond the
		// eight faders.
		SetSelectedControl(0);
	}

	/** Interfaces representing the selection and de-selection with respect
	to a count that starts from 0 to NUM_SWITCHES, or NUM_LEDS or NUM_POTS
	or NUM_FADERS depending on what the type is. */
	public void SetSelectedControl(int Num)
	{
		// Num must be a valid index into mControlBounds, for example 0 to 15 for fader panel
		// switches or 0 to 7 for its faders. mSelectedControl is stored before the array access,
		// so a bad index leaves it out of step with mCurrentBounds.
		mSelectedControl = Num;
		mCurrentBounds = mControlBounds[Num];
		// Repaint so that paintSingle draws the new rectangle while the panel is not selected.
		repaint();
	}

	private void FireSelectListeners()
	{
		// getListenerList returns class and listener pairs in one flat array, so the loop steps by
		// two from the last pair and calls the listeners in reverse order of registration. Only
		// ActionListener entries are called.
		Object[] listeners = mSelectListenerList.getListenerList();
		for (int i = listeners.length-2; i>=0; i-=2)
		{
			if (listeners[i]==ActionListener.class)
			{
				// A new event is built for each listener, with this panel as the source and an
				// empty command string.
				ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
				((ActionListener)listeners[i+1]).actionPerformed(e);
			}
		}
	}

	public void AddSelectListener(ActionListener L)
	{
		// Listeners added here are called when the panel becomes selected and on every model
		// change.
		mSelectListenerList.add(ActionListener.class, L);
	}

	public void RemoveSelectListener(ActionListener L)
	{
		mSelectListenerList.remove(ActionListener.class, L);
	}

	@Override
	public void setVisible(boolean aFlag)
	{
		// Only delegates to the superclass.
		super.setVisible(aFlag);
	}

	/**
	 * Selecting shows an etched border and notifies the select listeners. Deselecting removes the
	 * border and copies the model's current control into the SetControlType and SetSelectedControl
	 * state, so paintSingle keeps outlining the control the scroll last reached.
	 */
	private void SetSelected(boolean Sel)
	{
		// Invalid devices change neither their selection state nor their border.
		if (mValidDevice == false)
			return;
		mSelected = Sel;
		if (mSelected)
			setBorder(new EtchedBorder(Color.YELLOW, Color.ORANGE));
		else
			setBorder(new EmptyBorder(0, 0, 0, 0));
		if (Sel)
			FireSelectListeners();
		else
		{
			// Type must be set before the number. SetControlType swaps the bounds array and resets
			// to index 0, which SetSelectedControl then overwrites. For example, on the fader
			// panel, scroll index 41 gives type fader and number 1, so the second fader rectangle
			// is highlighted.
			SetControlType(mAllControls.get(mTFTSelectedControl).mControlType);
			SetSelectedControl(mAllControls.get(mTFTSelectedControl).mControlNumber);
		}
	}

	/**
	 * Pixel sizes of fader panel elements. All rectangles in this file are drawn at these image
	 * coordinates with no scaling in the painting code shown.
	 */
	private static final int FADER_SWITCH_WIDTH = 20;
	private static final int FADER_SWITCH_HEIGHT = 10;
	private static final int FADER_LED_WIDTH = 7;
	private static final int FADER_LED_HEIGHT = 10;
	private static final int FADER_FADER_WIDTH = 11;
	private static final int FADER_FADER_HEIGHT = 142;

	/**
	 * Two rows of eight switches at y 30 and y 68, ordered left to right and then top to bottom.
	 * The array position is the switch number used by SetSelectedControl and by the control lists,
	 * so reordering entries renumbers switches.
	 */
	private static final Rectangle[] FADER_PANEL_SWITCHES =
	{
		new Rectangle(31, 30, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
		new Rectangle(68, 30, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
		new Rectangle(105, 30, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
		new Rectangle(142, 30, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
		new Rectangle(179, 30, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
		new Rectangle(216, 30, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
		new Rectangle(253, 30, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
		new Rectangle(291, 30, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
		new Rectangle(31, 68, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
		new Rectangle(68, 68, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
		new Rectangle(105, 68, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
		new Rectangle(142, 68, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
		new Rectangle(179, 68, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
		new Rectangle(216, 68, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
		new Rectangle(253, 68, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT),
		new Rectangle(291, 68, FADER_SWITCH_WIDTH, FADER_SWITCH_HEIGHT)
	};
	/**
	 * Three rows of eight LEDs at y 30, 68 and 88. The first two rows sit just left of the
	 * matching switches and pair with them as LEDs 0 to 15; the third row gives LEDs 16 to 23.
	 */
	private static final Rectangle[] FADER_PANEL_LEDS =
	{
		new Rectangle(25, 30, FADER_LED_WIDTH, FADER_LED_HEIGHT),
		new Rectangle(62, 30, FADER_LED_WIDTH, FADER_LED_HEIGHT),
		new Rectangle(99, 30, FADER_LED_WIDTH, FADER_LED_HEIGHT),
		new Rectangle(136, 30, FADER_LED_WIDTH, FADER_LED_HEIGHT),
		new Rectangle(173, 30, FADER_LED_WIDTH, FADER_LED_HEIGHT),
		new Rectangle(211, 30, FADER_LED_WIDTH, FADER_LED_HEIGHT),
		new Rectangle(248, 30, FADER_LED_WIDTH, FADER_LED_HEIGHT),
		new Rectangle(285, 30, FADER_LED_WIDTH, FADER_LED_HEIGHT),

		new Rectangle(25, 68, FADER_LED_WIDTH, FADER_LED_HEIGHT),
		new Rectangle(62, 68, FADER_LED_WIDTH, FADER_LED_HEIGHT),
		new Rectangle(99, 68, FADER_LED_WIDTH, FADER_LED_HEIGHT),
		new Rectangle(136, 68, FADER_LED_WIDTH, FADER_LED_HEIGHT),
		new Rectangle(173, 68, FADER_LED_WIDTH, FADER_LED_HEIGHT),
		new Rectangle(211, 68, FADER_LED_WIDTH, FADER_LED_HEIGHT),
		new Rectangle(248, 68, FADER_LED_WIDTH, FADER_LED_HEIGHT),
		new Rectangle(285, 68, FADER_LED_WIDTH, FADER_LED_HEIGHT),

		new Rectangle(25, 88, FADER_LED_WIDTH, FADER_LED_HEIGHT),
		new Rectangle(62, 88, FADER_LED_WIDTH, FADER_LED_HEIGHT),
		new Rectangle(99, 88, FADER_LED_WIDTH, FADER_LED_HEIGHT),
		new Rectangle(136, 88, FADER_LED_WIDTH, FADER_LED_HEIGHT),
		new Rectangle(173, 88, FADER_LED_WIDTH, FADER_LED_HEIGHT),
		new Rectangle(211, 88, FADER_LED_WIDTH, FADER_LED_HEIGHT),
		new Rectangle(248, 88, FADER_LED_WIDTH, FADER_LED_HEIGHT),
		new Rectangle(285, 88, FADER_LED_WIDTH, FADER_LED_HEIGHT)
	};
	/**
	 * Eight faders, one per column, each 142 pixels tall starting at y 122.
	 */
	private static final Rectangle[] FADER_PANEL_FADERS =
	{
		new Rectangle(33, 122, FADER_FADER_WIDTH, FADER_FADER_HEIGHT),
		new Rectangle(70, 122, FADER_FADER_WIDTH, FADER_FADER_HEIGHT),
		new Rectangle(107, 122, FADER_FADER_WIDTH, FADER_FADER_HEIGHT),
		new Rectangle(144, 122, FADER_FADER_WIDTH, FADER_FADER_HEIGHT),
		new Rectangle(181, 122, FADER_FADER_WIDTH, FADER_FADER_HEIGHT),
		new Rectangle(218, 122, FADER_FADER_WIDTH, FADER_FADER_HEIGHT),
		new Rectangle(255, 122, FADER_FADER_WIDTH, FADER_FADER_HEIGHT),
		new Rectangle(292, 122, FADER_FADER_WIDTH, FADER_FADER_HEIGHT)
	};

	private static final int ROTARY_WIDTH = 32;
	private static final int ROTARY_HEIGHT = 32;
	/**
	 * Eight rotaries on one row at y 225; this array is also assigned for unknown types in the
	 * default case of Create.
	 */
	private static final Rectangle[] ROTARY_PANEL_ROTARIES =
	{
		new Rectangle(26, 225, ROTARY_WIDTH, ROTARY_HEIGHT),
		new Rectangle(63, 225, ROTARY_WIDTH, ROTARY_HEIGHT),
		new Rectangle(100, 225, ROTARY_WIDTH, ROTARY_HEIGHT),
		new Rectangle(137, 225, ROTARY_WIDTH, ROTARY_HEIGHT),
		new Rectangle(174, 225, ROTARY_WIDTH, ROTARY_HEIGHT),
		new Rectangle(211, 225, ROTARY_WIDTH, ROTARY_HEIGHT),
		new Rectangle(248, 225, ROTARY_WIDTH, ROTARY_HEIGHT),
		new Rectangle(285, 225, ROTARY_WIDTH, ROTARY_HEIGHT)
	};

	/**
	 * Wallplate element sizes. Box switches are larger than the remote switches, and both sizes
	 * appear in the same switch array.
	 */
	private static final int WP_LED_WIDTH = 7;
	private static final int WP_LED_HEIGHT = 14;
	private static final int WP_ROTARY_WIDTH = 40;
	private static final int WP_ROTARY_HEIGHT = 40;
	private static final int WP_BOX_SWITCH_WIDTH = 20;
	private static final int WP_BOX_SWITCH_HEIGHT = 23;
	private static final int WP_REMOTE_SWITCH_WIDTH = 8;
	private static final int WP_REMOTE_SWITCH_HEIGHT = 9;

	/**
	 * Four LEDs in one column at x 42, numbered top to bottom.
	 */
	private static final Rectangle[] WALLPLATE1_LEDS =
	{
		new Rectangle(42, 22, WP_LED_WIDTH, WP_LED_HEIGHT),
		new Rectangle(42, 43, WP_LED_WIDTH, WP_LED_HEIGHT),
		new Rectangle(42, 65, WP_LED_WIDTH, WP_LED_HEIGHT),
		new Rectangle(42, 87, WP_LED_WIDTH, WP_LED_HEIGHT)
	};

	/**
	 * Entries 0 and 1 are box-sized switches and entries 2 to 15 are remote-sized. Entries 2 to 15
	 * hold the same coordinates as all of WALLPLATE3_SWITCHES, but as separate Rectangle objects.
	 */
	private static final Rectangle[] WALLPLATE1_SWITCHES =
	{
		new Rectangle(34, 115, WP_BOX_SWITCH_WIDTH, WP_BOX_SWITCH_HEIGHT),
		new Rectangle(34, 146, WP_BOX_SWITCH_WIDTH, WP_BOX_SWITCH_HEIGHT),
		new Rectangle(190, 64, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(190, 84, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(190, 103, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(190, 122, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(190, 141, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(190, 180, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(211, 180, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(230, 180, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(250, 180, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(228, 65, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(250, 65, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(229, 103, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(248, 103, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(229, 140, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT)
	};

	/**
	 * A single rotary, control number 0.
	 */
	private static final Rectangle[] WALLPLATE1_ROTARIES =
	{
		new Rectangle(91, 112, WP_ROTARY_WIDTH, WP_ROTARY_HEIGHT)
	};

	private static final int WP2_SWITCH_WIDTH = 30;
	private static final int WP2_SWITCH_HEIGHT = 30;

	private static final Rectangle[] WALLPLATE2_LEDS =
	{
		new Rectangle(42, 22, WP_LED_WIDTH, WP_LED_HEIGHT),
		new Rectangle(42, 44, WP_LED_WIDTH, WP_LED_HEIGHT),
		new Rectangle(42, 66, WP_LED_WIDTH, WP_LED_HEIGHT),
		new Rectangle(42, 89, WP_LED_WIDTH, WP_LED_HEIGHT)
	};

	/**
	 * Four switches in a two by two grid, numbered left to right and then top to bottom.
	 */
	private static final Rectangle[] WALLPLATE2_SWITCHES =
	{
		new Rectangle(30, 116, WP2_SWITCH_WIDTH, WP2_SWITCH_HEIGHT),
		new Rectangle(97, 116, WP2_SWITCH_WIDTH, WP2_SWITCH_HEIGHT),
		new Rectangle(30, 156, WP2_SWITCH_WIDTH, WP2_SWITCH_HEIGHT),
		new Rectangle(97, 156, WP2_SWITCH_WIDTH, WP2_SWITCH_HEIGHT)
	};

	private static final int PL8_SWITCH_WIDTH = 31;
	private static final int PL8_SWITCH_HEIGHT = 31;
	private static final int PL8_LED_WIDTH = 13;
	private static final int PL8_LED_HEIGHT = 6;

	/**
	 * Four LEDs on one row at y 49, below the four switches.
	 */
	private static final Rectangle[] PL8_LEDS =
	{
		new Rectangle(18, 49, PL8_LED_WIDTH, PL8_LED_HEIGHT),
		new Rectangle(53, 49, PL8_LED_WIDTH, PL8_LED_HEIGHT),
		new Rectangle(88, 49, PL8_LED_WIDTH, PL8_LED_HEIGHT),
		new Rectangle(123, 49, PL8_LED_WIDTH, PL8_LED_HEIGHT)
	};

	/**
	 * Four switches on one row at y 10.
	 */
	private static final Rectangle[] PL8_SWITCHES =
	{
		new Rectangle(10, 10, PL8_SWITCH_WIDTH, PL8_SWITCH_HEIGHT),
		new Rectangle(44, 10, PL8_SWITCH_WIDTH, PL8_SWITCH_HEIGHT),
		new Rectangle(79, 10, PL8_SWITCH_WIDTH, PL8_SWITCH_HEIGHT),
		new Rectangle(114, 10, PL8_SWITCH_WIDTH, PL8_SWITCH_HEIGHT)
	};

	/**
	 * Fourteen remote-sized switches, numbered 0 to 13 by the loop in the static block.
	 */
	private static final Rectangle[] WALLPLATE3_SWITCHES =
	{
		new Rectangle(190, 64, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(190, 84, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(190, 103, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(190, 122, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(190, 141, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(190, 180, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(211, 180, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(230, 180, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(250, 180, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(228, 65, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(250, 65, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(229, 103, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(248, 103, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT),
		new Rectangle(229, 140, WP_REMOTE_SWITCH_WIDTH, WP_REMOTE_SWITCH_HEIGHT)
	};

	/** Wallplate1 control set. */
	static ArrayList<ControlReferenceWrapper> mWallplate1AllControls;
	/** Fader panel control set. */
	static ArrayList<ControlReferenceWrapper> mFaderPanelAllControls;
	/** Rotary panel control set. */
	static ArrayList<ControlReferenceWrapper> mRotaryPanelAllControls;
	/** set for Breakout box */
	static ArrayList<ControlReferenceWrapper> mBreakOutAllControls;
	/** Wallplate2 control set. */
	static ArrayList<ControlReferenceWrapper> mWallplate2AllControls;
	/** Wallplate3 control set. */
	static ArrayList<ControlReferenceWrapper> mWallplate3AllControls;

	/**
	 * Builds each ordered control list once, when the class loads; the position in a list is the
	 * value the model must report to reach that control. Java runs static initialisers in text
	 * order, so the bounds arrays must stay declared above this block, or the wrappers would hold
	 * null rectangles. The lists are shared by every panel of the same type.
	 */
	static
	{
		// Wallplate1 order: LEDs 0 to 3 at positions 0 to 3, box switches 0 and 1 at positions 4
		// and 5, the rotary at 6, then remote switches 2 to 15 at positions 7 to 20, giving 21
		// entries in all.
		mWallplate1AllControls = new ArrayList<ControlReferenceWrapper>();
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_LEDS[0], cRS485Defines.eSoftControlType.SOFT_TRILED, 0));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_LEDS[1], cRS485Defines.eSoftControlType.SOFT_TRILED, 1));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_LEDS[2], cRS485Defines.eSoftControlType.SOFT_TRILED, 2));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_LEDS[3], cRS485Defines.eSoftControlType.SOFT_TRILED, 3));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[0], cRS485Defines.eSoftControlType.SOFT_SWITCH, 0));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[1], cRS485Defines.eSoftControlType.SOFT_SWITCH, 1));
		/* Rotary */
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_ROTARIES[0], cRS485Defines.eSoftControlType.SOFT_ROTARY, 0));
		/* Now for the switches */
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[2], cRS485Defines.eSoftControlType.SOFT_SWITCH, 2));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[3], cRS485Defines.eSoftControlType.SOFT_SWITCH, 3));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[4], cRS485Defines.eSoftControlType.SOFT_SWITCH, 4));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[5], cRS485Defines.eSoftControlType.SOFT_SWITCH, 5));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[6], cRS485Defines.eSoftControlType.SOFT_SWITCH, 6));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[7], cRS485Defines.eSoftControlType.SOFT_SWITCH, 7));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[8], cRS485Defines.eSoftControlType.SOFT_SWITCH, 8));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[9], cRS485Defines.eSoftControlType.SOFT_SWITCH, 9));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[10], cRS485Defines.eSoftControlType.SOFT_SWITCH, 10));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[11], cRS485Defines.eSoftControlType.SOFT_SWITCH, 11));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[12], cRS485Defines.eSoftControlType.SOFT_SWITCH, 12));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[13], cRS485Defines.eSoftControlType.SOFT_SWITCH, 13));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[14], cRS485Defines.eSoftControlType.SOFT_SWITCH, 14));
		mWallplate1AllControls.add(new ControlReferenceWrapper(WALLPLATE1_SWITCHES[15], cRS485Defines.eSoftControlType.SOFT_SWITCH, 15));

		// Fader panel order: positions 0 to 31 alternate LED k and switch k, so position 2k is LED
		// k and 2k+1 is switch k. LEDs 16 to 23 follow at positions 32 to 39 and faders 0 to 7 at
		// 40 to 47. For example, a switch value of 5 selects switch 2.
		mFaderPanelAllControls = new ArrayList<ControlReferenceWrapper>();
		/* LED and switch pairs first */
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[0], cRS485Defines.eSoftControlType.SOFT_TRILED, 0));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[0], cRS485Defines.eSoftControlType.SOFT_SWITCH, 0));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[1], cRS485Defines.eSoftControlType.SOFT_TRILED, 1));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[1], cRS485Defines.eSoftControlType.SOFT_SWITCH, 1));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[2], cRS485Defines.eSoftControlType.SOFT_TRILED, 2));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[2], cRS485Defines.eSoftControlType.SOFT_SWITCH, 2));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[3], cRS485Defines.eSoftControlType.SOFT_TRILED, 3));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[3], cRS485Defines.eSoftControlType.SOFT_SWITCH, 3));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[4], cRS485Defines.eSoftControlType.SOFT_TRILED, 4));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[4], cRS485Defines.eSoftControlType.SOFT_SWITCH, 4));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[5], cRS485Defines.eSoftControlType.SOFT_TRILED, 5));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[5], cRS485Defines.eSoftControlType.SOFT_SWITCH, 5));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[6], cRS485Defines.eSoftControlType.SOFT_TRILED, 6));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[6], cRS485Defines.eSoftControlType.SOFT_SWITCH, 6));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[7], cRS485Defines.eSoftControlType.SOFT_TRILED, 7));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[7], cRS485Defines.eSoftControlType.SOFT_SWITCH, 7));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[8], cRS485Defines.eSoftControlType.SOFT_TRILED, 8));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[8], cRS485Defines.eSoftControlType.SOFT_SWITCH, 8));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[9], cRS485Defines.eSoftControlType.SOFT_TRILED, 9));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[9], cRS485Defines.eSoftControlType.SOFT_SWITCH, 9));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[10], cRS485Defines.eSoftControlType.SOFT_TRILED, 10));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[10], cRS485Defines.eSoftControlType.SOFT_SWITCH, 10));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[11], cRS485Defines.eSoftControlType.SOFT_TRILED, 11));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[11], cRS485Defines.eSoftControlType.SOFT_SWITCH, 11));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[12], cRS485Defines.eSoftControlType.SOFT_TRILED, 12));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[12], cRS485Defines.eSoftControlType.SOFT_SWITCH, 12));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[13], cRS485Defines.eSoftControlType.SOFT_TRILED, 13));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[13], cRS485Defines.eSoftControlType.SOFT_SWITCH, 13));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[14], cRS485Defines.eSoftControlType.SOFT_TRILED, 14));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[14], cRS485Defines.eSoftControlType.SOFT_SWITCH, 14));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[15], cRS485Defines.eSoftControlType.SOFT_TRILED, 15));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[15], cRS485Defines.eSoftControlType.SOFT_SWITCH, 15));
		/* Fader LEDs are next. */
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[16], cRS485Defines.eSoftControlType.SOFT_TRILED, 16));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[17], cRS485Defines.eSoftControlType.SOFT_TRILED, 17));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[18], cRS485Defines.eSoftControlType.SOFT_TRILED, 18));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[19], cRS485Defines.eSoftControlType.SOFT_TRILED, 19));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[20], cRS485Defines.eSoftControlType.SOFT_TRILED, 20));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[21], cRS485Defines.eSoftControlType.SOFT_TRILED, 21));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[22], cRS485Defines.eSoftControlType.SOFT_TRILED, 22));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[23], cRS485Defines.eSoftControlType.SOFT_TRILED, 23));
		/* Now the faders */
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_FADERS[0], cRS485Defines.eSoftControlType.SOFT_FADER, 0));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_FADERS[1], cRS485Defines.eSoftControlType.SOFT_FADER, 1));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_FADERS[2], cRS485Defines.eSoftControlType.SOFT_FADER, 2));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_FADERS[3], cRS485Defines.eSoftControlType.SOFT_FADER, 3));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_FADERS[4], cRS485Defines.eSoftControlType.SOFT_FADER, 4));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_FADERS[5], cRS485Defines.eSoftControlType.SOFT_FADER, 5));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_FADERS[6], cRS485Defines.eSoftControlType.SOFT_FADER, 6));
		mFaderPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_FADERS[7], cRS485Defines.eSoftControlType.SOFT_FADER, 7));

		// Same order as the fader panel list, except that positions 40 to 47 hold rotaries 0 to 7
		// instead of faders.
		mRotaryPanelAllControls = new ArrayList<ControlReferenceWrapper>();
		/* LED and switch pairs first */
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[0], cRS485Defines.eSoftControlType.SOFT_TRILED, 0));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[0], cRS485Defines.eSoftControlType.SOFT_SWITCH, 0));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[1], cRS485Defines.eSoftControlType.SOFT_TRILED, 1));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[1], cRS485Defines.eSoftControlType.SOFT_SWITCH, 1));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[2], cRS485Defines.eSoftControlType.SOFT_TRILED, 2));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[2], cRS485Defines.eSoftControlType.SOFT_SWITCH, 2));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[3], cRS485Defines.eSoftControlType.SOFT_TRILED, 3));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[3], cRS485Defines.eSoftControlType.SOFT_SWITCH, 3));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[4], cRS485Defines.eSoftControlType.SOFT_TRILED, 4));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[4], cRS485Defines.eSoftControlType.SOFT_SWITCH, 4));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[5], cRS485Defines.eSoftControlType.SOFT_TRILED, 5));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[5], cRS485Defines.eSoftControlType.SOFT_SWITCH, 5));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[6], cRS485Defines.eSoftControlType.SOFT_TRILED, 6));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[6], cRS485Defines.eSoftControlType.SOFT_SWITCH, 6));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[7], cRS485Defines.eSoftControlType.SOFT_TRILED, 7));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[7], cRS485Defines.eSoftControlType.SOFT_SWITCH, 7));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[8], cRS485Defines.eSoftControlType.SOFT_TRILED, 8));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[8], cRS485Defines.eSoftControlType.SOFT_SWITCH, 8));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[9], cRS485Defines.eSoftControlType.SOFT_TRILED, 9));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[9], cRS485Defines.eSoftControlType.SOFT_SWITCH, 9));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[10], cRS485Defines.eSoftControlType.SOFT_TRILED, 10));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[10], cRS485Defines.eSoftControlType.SOFT_SWITCH, 10));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[11], cRS485Defines.eSoftControlType.SOFT_TRILED, 11));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[11], cRS485Defines.eSoftControlType.SOFT_SWITCH, 11));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[12], cRS485Defines.eSoftControlType.SOFT_TRILED, 12));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[12], cRS485Defines.eSoftControlType.SOFT_SWITCH, 12));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[13], cRS485Defines.eSoftControlType.SOFT_TRILED, 13));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[13], cRS485Defines.eSoftControlType.SOFT_SWITCH, 13));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[14], cRS485Defines.eSoftControlType.SOFT_TRILED, 14));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[14], cRS485Defines.eSoftControlType.SOFT_SWITCH, 14));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[15], cRS485Defines.eSoftControlType.SOFT_TRILED, 15));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_SWITCHES[15], cRS485Defines.eSoftControlType.SOFT_SWITCH, 15));
		/* Fader LEDs are next. */
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[16], cRS485Defines.eSoftControlType.SOFT_TRILED, 16));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[17], cRS485Defines.eSoftControlType.SOFT_TRILED, 17));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[18], cRS485Defines.eSoftControlType.SOFT_TRILED, 18));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[19], cRS485Defines.eSoftControlType.SOFT_TRILED, 19));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[20], cRS485Defines.eSoftControlType.SOFT_TRILED, 20));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[21], cRS485Defines.eSoftControlType.SOFT_TRILED, 21));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[22], cRS485Defines.eSoftControlType.SOFT_TRILED, 22));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(FADER_PANEL_LEDS[23], cRS485Defines.eSoftControlType.SOFT_TRILED, 23));
		/* Now the rotaries */
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(ROTARY_PANEL_ROTARIES[0], cRS485Defines.eSoftControlType.SOFT_ROTARY, 0));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(ROTARY_PANEL_ROTARIES[1], cRS485Defines.eSoftControlType.SOFT_ROTARY, 1));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(ROTARY_PANEL_ROTARIES[2], cRS485Defines.eSoftControlType.SOFT_ROTARY, 2));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(ROTARY_PANEL_ROTARIES[3], cRS485Defines.eSoftControlType.SOFT_ROTARY, 3));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(ROTARY_PANEL_ROTARIES[4], cRS485Defines.eSoftControlType.SOFT_ROTARY, 4));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(ROTARY_PANEL_ROTARIES[5], cRS485Defines.eSoftControlType.SOFT_ROTARY, 5));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(ROTARY_PANEL_ROTARIES[6], cRS485Defines.eSoftControlType.SOFT_ROTARY, 6));
		mRotaryPanelAllControls.add(new ControlReferenceWrapper(ROTARY_PANEL_ROTARIES[7], cRS485Defines.eSoftControlType.SOFT_ROTARY, 7));

		// Alternates LED k and switch k for k from 0 to 3, giving eight entries.
		mBreakOutAllControls = new ArrayList<ControlReferenceWrapper>();
		mBreakOutAllControls.add(new ControlReferenceWrapper(PL8_LEDS[0], cRS485Defines.eSoftControlType.SOFT_TRILED, 0));
		mBreakOutAllControls.add(new ControlReferenceWrapper(PL8_SWITCHES[0], cRS485Defines.eSoftControlType.SOFT_SWITCH, 0));
		mBreakOutAllControls.add(new ControlReferenceWrapper(PL8_LEDS[1], cRS485Defines.eSoftControlType.SOFT_TRILED, 1));
		mBreakOutAllControls.add(new ControlReferenceWrapper(PL8_SWITCHES[1], cRS485Defines.eSoftControlType.SOFT_SWITCH, 1));
		mBreakOutAllControls.add(new ControlReferenceWrapper(PL8_LEDS[2], cRS485Defines.eSoftControlType.SOFT_TRILED, 2));
		mBreakOutAllControls.add(new ControlReferenceWrapper(PL8_SWITCHES[2], cRS485Defines.eSoftControlType.SOFT_SWITCH, 2));
		mBreakOutAllControls.add(new ControlReferenceWrapper(PL8_LEDS[3], cRS485Defines.eSoftControlType.SOFT_TRILED, 3));
		mBreakOutAllControls.add(new ControlReferenceWrapper(PL8_SWITCHES[3], cRS485Defines.eSoftControlType.SOFT_SWITCH, 3));

		// Four LEDs at positions 0 to 3, then four switches at positions 4 to 7.
		mWallplate2AllControls = new ArrayList<ControlReferenceWrapper>();
		mWallplate2AllControls.add(new ControlReferenceWrapper(WALLPLATE2_LEDS[0], cRS485Defines.eSoftControlType.SOFT_TRILED, 0));
		mWallplate2AllControls.add(new ControlReferenceWrapper(WALLPLATE2_LEDS[1], cRS485Defines.eSoftControlType.SOFT_TRILED, 1));
		mWallplate2AllControls.add(new ControlReferenceWrapper(WALLPLATE2_LEDS[2], cRS485Defines.eSoftControlType.SOFT_TRILED, 2));
		mWallplate2AllControls.add(new ControlReferenceWrapper(WALLPLATE2_LEDS[3], cRS485Defines.eSoftControlType.SOFT_TRILED, 3));
		mWallplate2AllControls.add(new ControlReferenceWrapper(WALLPLATE2_SWITCHES[0], cRS485Defines.eSoftControlType.SOFT_SWITCH, 0));
		mWallplate2AllControls.add(new ControlReferenceWrapper(WALLPLATE2_SWITCHES[1], cRS485Defines.eSoftControlType.SOFT_SWITCH, 1));
		mWallplate2AllControls.add(new ControlReferenceWrapper(WALLPLATE2_SWITCHES[2], cRS485Defines.eSoftControlType.SOFT_SWITCH, 2));
		mWallplate2AllControls.add(new ControlReferenceWrapper(WALLPLATE2_SWITCHES[3], cRS485Defines.eSoftControlType.SOFT_SWITCH, 3));

		mWallplate3AllControls = new ArrayList<ControlReferenceWrapper>();
		// The counter gives each switch its array position as its number, 0 to 13, so list
		// position and switch number are equal here.
		int i = 0;
		for (Rectangle Rect : WALLPLATE3_SWITCHES)
		{
			mWallplate3AllControls.add(new ControlReferenceWrapper(Rect, cRS485Defines.eSoftControlType.SOFT_SWITCH, i++));
		}
	}

	/** Releases the model, if one was created. */
	public void Destruct()
	{
		// Clearing the reference makes a second call do nothing, and afterwards GetAudioDriver
		// returns null and GetModelRange returns 0.
		if (mModel != null)
		{
			mModel.Destruct();
			mModel = null;
		}
	}

	/**
	 * Returns the model as the audio driver; this is null when the device type reports no controls
	 * or after Destruct.
	 */
	public iAudioDriver GetAudioDriver()
	{
		return mModel;
	}

	public int GetModelRange()
	{
		// Width of the switch range, upper minus lower; for example, lower 0 and upper 47 would
		// give 47.
		if (mModel != null)
			return mModel.GetSwitchRangeUpper()-mModel.GetSwitchRangeLower();
		return 0;
	}

	/**
	 * Entry point from the iUserControl interface; it forwards to SetSelected, so invalid devices
	 * ignore it.
	 */
	public void SetUserControlSelected(boolean Selected)
	{
		SetSelected(Selected);
	}

	/** Handler that responds to model changes by moving the highlight to the
	control addressed by the model. */
	private class cModelChangedListener implements ChangeListener
	{
		/**
		 * Runs on every model change. ReadSwitchValue must give a valid index into mAllControls,
		 * from 0 to the list size minus 1, for example 0 to 20 on Wallplate1.
		 */
		public void stateChanged(ChangeEvent e)
		{
			if (mValidDevice == false)
				return;
			/* The model's switch value indexes the list of all controls. */
			mTFTSelectedControl = mModel.ReadSwitchValue();
			// Type is set before number for the same reason as in SetSelected. This also keeps the
			// unselected highlight on the control the scroll has reached.
			SetControlType(mAllControls.get(mTFTSelectedControl).mControlType);
			SetSelectedControl(mAllControls.get(mTFTSelectedControl).mControlNumber);
			// Select listeners hear every scroll step, not only changes of selection.
			FireSelectListeners();
			repaint();
		}
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		// The background image is painted first so that the outline lands on top.
		super.paintComponent(g);
		// Nothing is outlined until a control type has been set through SetControlType, by a model
		// change, a deselect or a direct call.
		if ((mControlType == cRS485Defines.eSoftControlType.NO_CONTROL) || (mValidDevice == false))
			return;
		// Selected panels follow the model index through mAllControls; unselected panels use
		// mCurrentBounds.
		if (mSelected)
		{
			paintTFTScroll(g);
		}
		else
			paintSingle(g);
	}

	/** Highlights the control picked via SetControlType and
	SetSelectedControl. */
	protected void paintSingle(Graphics g)
	{
		// A Graphics2D gets a rounded outline two pixels wide; any other Graphics gets four
		// one-pixel lines.
		if (g instanceof Graphics2D)
			RectangleHighlight((Graphics2D)g, mCurrentBounds);
		else
		{
			int x1 = mCurrentBounds.x;
			int y1 = mCurrentBounds.y;
			int w = mCurrentBounds.width;
			int h = mCurrentBounds.height;
			g.setColor(cIdentity.TFT_ROTARY_SELECTED_WIDGET_COLOR);
			// The four lines trace the edges clockwise from the top-left corner over x to x+w and
			// y to y+h, so the outline is one pixel wider and taller than the rectangle.
			g.drawLine(x1, y1, x1+w, y1);
			g.drawLine(x1+w, y1, x1+w, y1+h);
			g.drawLine(x1+w, y1+h, x1, y1+h);
			g.drawLine(x1, y1+h, x1, y1);
		}
	}

	/** Show where the scroll has arrived on the TFT */
	protected void paintTFTScroll(Graphics g)
	{
		// Reads the rectangle straight from the control list rather than from mCurrentBounds, so
		// it does not depend on SetControlType having been applied.
		Rectangle Rect = mAllControls.get(mTFTSelectedControl).mRectangleRef;
		if (g instanceof Graphics2D)
			RectangleHighlight((Graphics2D)g, Rect);
		else
		{
			int x1 = Rect.x;
			int y1 = Rect.y;
			int w = Rect.width;
			int h = Rect.height;
			g.setColor(cIdentity.TFT_ROTARY_SELECTED_WIDGET_COLOR);
			g.drawLine(x1, y1, x1+w, y1);
			g.drawLine(x1+w, y1, x1+w, y1+h);
			g.drawLine(x1+w, y1+h, x1, y1+h);
			g.drawLine(x1, y1+h, x1, y1);
		}
	}

	/** Paint a rectangle with rounded corners. */
	protected void RectangleHighlight(Graphics2D g, Rectangle Rect)
	{
		// Colour and stroke are set on the passed Graphics2D and remain set on it after the call.
		g.setColor(cIdentity.TFT_ROTARY_SELECTED_WIDGET_COLOR);
		g.setStroke(new BasicStroke(2f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
		// An arc size of 2 gives only slightly rounded corners; like the line fallback, the
		// outline spans width plus one and height plus one pixels.
		g.drawRoundRect(Rect.x, Rect.y, Rect.width, Rect.height, 2, 2);
	}

	/** Accessors for the control at the model's scroll position. */
	public cRS485Defines.eSoftControlType GetSelectedControlType()
	{
		// Both accessors report the control at the model's index, not the one set by
		// SetControlType; before any model change this is the first entry of the list.
		return mAllControls.get(mTFTSelectedControl).mControlType;
	}
	public int GetSelectedControlNumber()
	{
		return mAllControls.get(mTFTSelectedControl).mControlNumber;
	}
}
