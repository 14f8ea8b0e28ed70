/*
 * Keeps patch metadata indexed by patch number, with change listeners and a Destruct call. The
 * network variants set a single entry, or a run of entries taken from an array starting at
 * StartPatchNumber.
 */
package com.galderex.ilive;

import java.util.Vector;

import javax.swing.event.ChangeListener;

public interface iPatchNameDescriptionManager {
    void Destruct();

    Vector<cPatchMetaData> GetAllPatchMetaData();

    cPatchMetaData GetPatchMetaData(int PatchNumber);

    void SetPatchMetaData(int PatchNumber, cPatchMetaData MetaData);

    void NetworkSetPatchMetaData(int StartPatchNumber, cPatchMetaData MetaData);

    void NetworkSetRangePatchMetaData(int StartPatchNumber, cPatchMetaData[] MetaData);

    void AddPatchMetaDataChangedListener(ChangeListener Listener);

    void RemovePatchMetaDataChangedListener(ChangeListener Listener);
}
