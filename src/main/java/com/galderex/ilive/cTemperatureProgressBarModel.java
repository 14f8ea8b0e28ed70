/*
 * Holds temperature readings received as net messages. EntrypointMessage decodes a signed byte
 * from methods 32768, 32769 and 32770 into the current, minimum and maximum temperature and passes
 * any other method to the base class. Each setter fires its listener list through
 * cUtilityMethods.InvokeLaterFireChangeEvent, all of them with one shared event. ResetMinMax
 * queues the object with the registry router, which later calls ScanOnceAction to broadcast a
 * reset.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iScannedOnce;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cTemperatureProgressBarModel extends cNetObject implements iScannedOnce {
	
	private final int mCriticalTemp;
	
	/**
	 * Volatile because these values are written by message handling and read by the bar's getters;
	 * until the first message they are 0, and mDetected is false.
	 */
	private volatile int mCurrentTemp, mMaxTemp, mMinTemp;
	private volatile boolean mDetected;
	
	private EventListenerList mCurrentTempChangedListeners, mMaxTempChangedListeners, mMinTempChangedListeners, mCriticalTempReachedListenerList;
	/**
	 * One event instance with this model as its source is reused for every notification.
	 */
	private ChangeEvent mTemperatureChangedEvent;
	
	public cTemperatureProgressBarModel(cAHNet AHNet, String NetObjectName, int CriticalTemp, iTraceManager TraceManager) {
		super(AHNet, NetObjectName, 4, false, TraceManager);
		mCriticalTemp = CriticalTemp;
		mTemperatureChangedEvent = new ChangeEvent(this);
		mCurrentTempChangedListeners = new EventListenerList();
		mMaxTempChangedListeners = new EventListenerList();
		mMinTempChangedListeners = new EventListenerList();
		mCriticalTempReachedListenerList = new EventListenerList();
	}
	
	public int GetCurrentTemperature() {
		return mCurrentTemp;
	}

	public int GetMaxTemperature() {
		return mMaxTemp;
	}
	
	public int GetMinTemperature() {
		return mMinTemp;
	}
	
	public boolean GetDetected() {
		return mDetected;
	}
	
	public int GetCriticalTemp() {
		return mCriticalTemp;
	}

	private void SetCurrentTemp(int Temperature) {
		// A reported value of -100 means the temperature could not be read.
		mDetected = (Temperature != -100);
		// Listeners hear only real changes: a repeated reading of 25 fires nothing.
		if(Temperature != mCurrentTemp) {
			mCurrentTemp = Temperature;
			cUtilityMethods.InvokeLaterFireChangeEvent(mCurrentTempChangedListeners, mTemperatureChangedEvent);
		}
		// Unlike the change check, this fires on every reading at or above the threshold; with a
		// threshold of 60, two readings of 61 fire the current-temperature list once and the
		// critical list twice.
		if(Temperature >= mCriticalTemp) {
			cUtilityMethods.InvokeLaterFireChangeEvent(mCriticalTempReachedListenerList, mTemperatureChangedEvent);
		}
	}

	private void SetMinTemp(int Temperature) {
		if(Temperature != mMinTemp) {
			mMinTemp = Temperature;
			cUtilityMethods.InvokeLaterFireChangeEvent(mMinTempChangedListeners, mTemperatureChangedEvent);
		}
	}

	private void SetMaxTemp(int Temperature) {
		if(Temperature != mMaxTemp) {
			mMaxTemp = Temperature;
			cUtilityMethods.InvokeLaterFireChangeEvent(mMaxTempChangedListeners, mTemperatureChangedEvent);
		}
	}
	
	/**
	 * The stored minimum and maximum are left unchanged here and are updated only when new min or
	 * max messages arrive.
	 */
	public void ResetMinMax() {
		ScanNextTick();
	}
	
	public void AddTemperatureChangeListener(ChangeListener CL) {
		mCurrentTempChangedListeners.add(ChangeListener.class, CL);		
	}
	
	public void AddMinTempChangeListener(ChangeListener CL) {
		mMinTempChangedListeners.add(ChangeListener.class, CL);		
	}

	public void AddMaxTempChangeListener(ChangeListener CL) {
		mMaxTempChangedListeners.add(ChangeListener.class, CL);		
	}
	
	public void AddCriticalTempReachedListener(ChangeListener CL) {
		mCriticalTempReachedListenerList.add(ChangeListener.class, CL);
	}
	
	public void RemoveTemperatureChangeListener(ChangeListener CL) {
		mCurrentTempChangedListeners.remove(ChangeListener.class, CL);		
	}
	
	public void RemoveMinTempChangeListener(ChangeListener CL) {
		mMinTempChangedListeners.remove(ChangeListener.class, CL);		
	}

	public void RemoveMaxTempChangeListener(ChangeListener CL) {
		mMaxTempChangedListeners.remove(ChangeListener.class, CL);		
	}
	
	public void RemoveCriticalTempReachedListener(ChangeListener CL) {
		mCriticalTempReachedListenerList.remove(ChangeListener.class, CL);		
	}	
	
	public void ScanNextTick() {
		mAHNet.GetRegistryRouter().AddObjectToScanOnce(this);
	}

	public void ScanOnceAction() {
		// Skipping the broadcast when unregistered keeps a scan that was queued before Unregister
		// from sending.
		if (IsRegistered()) {
			// Broadcast a reset of the min/max readings.
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 32771;
            // The reset message carries no payload.
            mMessage.SetLength(0);
			InformOtherObjects(mMessage);
		}	
	}
	
	public void EntrypointMessage(cAHNetMessage Message) {
		switch(Message.mMethod) {
			case 32768:
				// The byte is read as signed, so readings from -128 to 127 can arrive, including
				// values outside the bar's -10 to 90 scale.
				SetCurrentTemp((int)Message.GetDataBufferSBYTE(0));
				break;
			case 32769:
				SetMinTemp((int)Message.GetDataBufferSBYTE(0));
				break;
			case 32770:
				SetMaxTemp((int)Message.GetDataBufferSBYTE(0));
				break;
			default:
				super.EntrypointMessage(Message);
				break;
		}
	}
		
}
