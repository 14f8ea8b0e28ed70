/*
 * Gives access to expander stage box discovery objects, as a list, an iterator, or expander 1 and
 * 2 directly or by unit type, plus an expander mapper by unit id. Listeners hear of expander unit
 * status changes.
 */
package com.galderex.ilive;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.event.ChangeListener;

public interface iExpanderAccessManager {
	
	public void AddExpanderUnitStatusChangeListener(ChangeListener ChangeListener);
	
	public void RemoveExpanderUnitStatusChangeListener(ChangeListener ChangeListener);
	
	public ArrayList<cStageBoxDiscoveryObject> GetArrayListExpanderStageBoxDiscoveryObjects();
	
	public Iterator<cStageBoxDiscoveryObject> GetCreatedExpanderStageBoxDiscoveryObjects();
	
	public boolean HasExpander1();
	public boolean HasExpander2();
	public cStageBoxDiscoveryObject GetExpander1();
	public cStageBoxDiscoveryObject GetExpander2();
	
	public cStageBoxDiscoveryObject GetExpanderEvenIfNull(ciLiveIdentity.eExpanderMixRackType ExpanderUnitType);
	
	public cExpanderMapper GetExpanderMapper(int ExpanderUnitId);
	
}
