/*
 * A change event whose source is a discovered unit, plus a flag for whether that unit is present;
 * GetUnit casts the source back.
 */
package com.galderex.ilive;

import javax.swing.event.ChangeEvent;

public class cRS485ChangeEvent extends ChangeEvent {

  private boolean mUnitPresent;
  
  public cRS485ChangeEvent(cUnitDiscoveryObjectBase Unit, boolean UnitPresent) {
    super(Unit);
    mUnitPresent = UnitPresent;
  }
  
  public boolean GetUnitPresent() {
    return mUnitPresent;
  }
  
  public cUnitDiscoveryObjectBase GetUnit() {
    return (cUnitDiscoveryObjectBase) source;
  }
}
