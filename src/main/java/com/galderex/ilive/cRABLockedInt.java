/*
 * Tracks whether the surface and the stage box are audio-sync locked, using network messages.
 * EntrypointMessage turns each lock message's first data byte into a flag and passes it to a
 * setter. Each setter acts only when the flag changes: it sends a text event through
 * cUtilityMethods.SendEvent and fires a ChangeEvent to the registered listeners. Both flags start
 * false, so a first unlocked message produces nothing. The stage box type and unit name are fixed
 * at construction, and other methods go to the base class.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.optioncards.cOptionCardManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cRABLockedInt extends cNetObject {
  private boolean mSurfaceLocked;
  private boolean mStageBoxLocked;
  private EventListenerList mLockedEventListeners = new EventListenerList();
  private cOptionCardManager.eStageBoxType mStageBoxType;
  private String mUnitName;
  
  public cRABLockedInt(cAHNet AHNet, String ObjectName, iTraceManager TraceManager) {
    // Without a discovery object, the type comes from GetStageBoxType(null) and the unit name
    // stays null.
    this(AHNet, ObjectName, TraceManager, null);
  }
  
  public cRABLockedInt(cAHNet AHNet, String ObjectName, iTraceManager TraceManager, cStageBoxDiscoveryObject StageBox) {
    super(AHNet, ObjectName, cRABLockedMess.NUMBER_OF_PARAMETERS, false, TraceManager);
    mStageBoxType = cOptionCardManager.eStageBoxType.GetStageBoxType(StageBox);
    mUnitName     = (StageBox != null) ? StageBox.GetUnitName() : null;
  }

  private void SetSurfaceLocked(boolean Locked) {
    // Surface lock changes are dropped unless the stage box type reports master, so mSurfaceLocked
    // then stays false.
    if(mStageBoxType.IsMaster() == false) {
      return;    
    }
    // Repeated messages with the same state cause no event and no listener call.
    if(mSurfaceLocked != Locked) {
      mSurfaceLocked = Locked;
      if(Locked) {
        cUtilityMethods.SendEvent("Surface Audio Sync Locked", mTraceManager, false);
      }
      else {
        cUtilityMethods.SendEvent("Surface Audio Sync Lock Failed", mTraceManager, true);
      }
      // Both flags share one listener list, so listeners must call IsSurfaceLocked and
      // IsStageBoxLocked to see which one changed.
      cUtilityMethods.FireChangeEvent(mLockedEventListeners, new ChangeEvent(this));
    }
  }

  private void SetStageBoxLocked(boolean Locked) {
    if(mStageBoxLocked != Locked) {
      mStageBoxLocked = Locked;
      if(Locked) {
        if(mStageBoxType.IsMaster()) {
          cUtilityMethods.SendEvent("Mix Rack Audio Sync Locked", mTraceManager, false);
        }
        else {
          // Non-master units name their type and unit name in the event text, so the log shows
          // which rack changed.
          cUtilityMethods.SendEvent(mStageBoxType + " Mix Rack (" + mUnitName +  ") Audio Sync Locked", mTraceManager, false);
        }
      }
      else {
        if(mStageBoxType.IsMaster()) {
          cUtilityMethods.SendEvent("Mix Rack Audio Sync Lock Failed", mTraceManager, true);
        }
        else {
          cUtilityMethods.SendEvent(mStageBoxType + " Mix Rack (" + mUnitName +  ") Audio Sync Lock Failed", mTraceManager, true);
        }
      }
      cUtilityMethods.FireChangeEvent(mLockedEventListeners, new ChangeEvent(this));
    }
  }

  public boolean IsStageBoxLocked() {
    return mStageBoxLocked;
  }
  
  public boolean IsSurfaceLocked() {
    return mSurfaceLocked;
  }
  
  public void AddLockedChangeListener(ChangeListener LockedListener) {
    // Removing a listener needs the same instance that was added here.
    mLockedEventListeners.add(ChangeListener.class, LockedListener);
  }

  public void RemoveLockedChangeListener(ChangeListener LockedListener) {
    mLockedEventListeners.remove(ChangeListener.class, LockedListener);
  }

  @Override
  public void EntrypointMessage(cAHNetMessage Message) {
    switch(Message.mMethod) {
      case cRABLockedMess.M_SURFACE_LOCKED:
        // Any nonzero byte counts as locked; for example, a byte of 2 gives true.
        if(Message.GetDataBufferUBYTE(0) == 0) {
          SetSurfaceLocked(false);
        }
        else {
          SetSurfaceLocked(true);
        }
        break;
      case cRABLockedMess.M_STAGE_BOX_LOCKED:
        if(Message.GetDataBufferUBYTE(0) == 0) {
          SetStageBoxLocked(false);
        }
        else {
          SetStageBoxLocked(true);
        }
        break;
      default :
        super.EntrypointMessage(Message);
        break;
    }
  }
}
