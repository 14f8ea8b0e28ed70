/*
 * Builds, per unit, a "full" patch: a list of named objects, each with optional flag bytes. The
 * constructor builds a static part once per patch intermediate, choosing a master stage box, slave
 * stage box or surface layout from its box type, and stores it paired with that intermediate.
 * SlaveUnitAdded and SlaveUnitRemoved keep that list in step as slave stage boxes come and go.
 * BuildFullPatches copies each static part, names it "Full" and appends objects that depend on the
 * current mix configuration, RS485 devices and found DR88 units. Every record goes through
 * AddObjectToPatch, which fixes its byte layout.
 */
package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cMixConfigurationSettings.cMixesChannelData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cRS485Defines.eRS485DeviceType;
import com.galderex.ilive.fxunits.cFXNetObjectNames;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;

import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

public class cFullPatchFactory {

    /**
     * Pairs a patch intermediate with the full patch built for it. Both the static list and the
     * result of BuildFullPatches hold these, and BuildFullPatches passes the same intermediate
     * reference into its new wrapper.
     */
    public class cFullPatchAndIntermediateWrapper{
        public cPatchIntermediate mPatchIntermediate;
        public cPatch mPatch;
        public cFullPatchAndIntermediateWrapper(cPatchIntermediate PatchIntermediate, cPatch Patch){
            mPatchIntermediate = PatchIntermediate;
            mPatch = Patch;
        }
        /**
         * Returns mPatch.Copy() rather than mPatch itself, and BuildFullPatches starts from this
         * returned patch before appending dynamic objects.
         */
        public cPatch GetPatch(){
            return mPatch.Copy();
        }
    }

    private iLiveManager mLiveManager;
    /**
     * Static full patches in the order of the intermediates seen at construction, followed by any
     * slave units added later. BuildFullPatches returns its results in this same order.
     */
    private Vector<cFullPatchAndIntermediateWrapper> mStaticFullPatchesAndIntermediates;

    public cFullPatchFactory(iLiveManager LiveManager){
        mLiveManager = LiveManager;
        // The initial capacity is only a sizing hint taken from the intermediate count. Slave
        // units added later can grow the vector past it.
        mStaticFullPatchesAndIntermediates = new Vector<cFullPatchAndIntermediateWrapper>(mLiveManager.GetPatchIntermediateManager().GetPatchIntermediates().size());
        for(cPatchIntermediate PatchIntermediate : mLiveManager.GetPatchIntermediateManager().GetPatchIntermediates()){
            cPatch FullPatchForThisPatchIntermediate = new cPatch();
            // An intermediate that is neither a mix rack nor a surface still gets a wrapper,
            // holding a patch with no objects.
            if(PatchIntermediate.GetDRBoxType().IsMixRack()){
                // A mix rack's discovery object is cast to cStageBoxDiscoveryObject, so any other
                // discovery type here throws ClassCastException. The slave flag picks the reduced
                // slave layout over the master one.
                if(((cStageBoxDiscoveryObject)PatchIntermediate.GetDiscoveryObjectBase()).GetSlaveStageBox() == true)
                    BuildFullStaticSlaveStageBoxPatch(FullPatchForThisPatchIntermediate, (cStageBoxDiscoveryObject)PatchIntermediate.GetDiscoveryObjectBase());
                else
                    BuildFullStaticStageBoxPatch(FullPatchForThisPatchIntermediate);
            }
            else if(PatchIntermediate.GetDRBoxType().IsSurface()){
                // The surface layout reads the live manager's own DL5000 discovery object, not the
                // intermediate's.
                BuildFullStaticDL5000Patch(FullPatchForThisPatchIntermediate);
            }
            mStaticFullPatchesAndIntermediates.add(new cFullPatchAndIntermediateWrapper(PatchIntermediate, FullPatchForThisPatchIntermediate));
        }
    }

    /**
     * Builds and stores the static part for a slave stage box that appears after construction. Its
     * dynamic part is only added by the next BuildFullPatches call.
     */
    public void SlaveUnitAdded(cStageBoxDiscoveryObject StageBoxDiscoveryObject){
        // Try to find the new patch intermediate
        cPatchIntermediate PatchIntermediateForNewSlaveUnit = mLiveManager.GetPatchIntermediateManager().GetPatchIntermediateByStageBoxDiscoveryObject(StageBoxDiscoveryObject);
        // A null lookup means there is no intermediate for this unit. Nothing is stored, and only
        // an error trace records the host name.
        if(PatchIntermediateForNewSlaveUnit != null){
            cPatch PatchForThisPatchIntermediate = new cPatch();
            // Uses the discovery object held by the found intermediate rather than the argument.
            BuildFullStaticSlaveStageBoxPatch(PatchForThisPatchIntermediate, (cStageBoxDiscoveryObject)PatchIntermediateForNewSlaveUnit.GetDiscoveryObjectBase());
            cFullPatchAndIntermediateWrapper FullPatchAndIntermediateWrapper = new cFullPatchAndIntermediateWrapper(PatchIntermediateForNewSlaveUnit, PatchForThisPatchIntermediate);
            mStaticFullPatchesAndIntermediates.add(FullPatchAndIntermediateWrapper);
        }
        else{
            mLiveManager.GetTraceManager().TraceError("New Slave Unit Could Not Be Found For Unit" + StageBoxDiscoveryObject.GetHostName());
        }
    }

    /**
     * Drops every stored entry belonging to the given slave unit, so later BuildFullPatches calls
     * no longer produce a patch for it.
     */
    public void SlaveUnitRemoved(cStageBoxDiscoveryObject StageBoxDiscoveryObject){
        ListIterator<cFullPatchAndIntermediateWrapper> FullPatchIntermediateWrapperListIterator = mStaticFullPatchesAndIntermediates.listIterator();
        while(FullPatchIntermediateWrapperListIterator.hasNext()){
            // Comparison is by reference, so an equal but distinct discovery object removes
            // nothing. Removal goes through the iterator, so the vector can shrink during the walk
            // without a ConcurrentModificationException.
            if(FullPatchIntermediateWrapperListIterator.next().mPatchIntermediate.GetDiscoveryObjectBase() == StageBoxDiscoveryObject){
                FullPatchIntermediateWrapperListIterator.remove();
            }
        }
    }

    /**
     * Rebuilds every full patch on each call, so the result reflects the mix configuration, RS485
     * devices and DR88 units as they are now. The stored entries are not replaced.
     */
    public Vector<cFullPatchAndIntermediateWrapper> BuildFullPatches(){
        Vector<cFullPatchAndIntermediateWrapper> FullPatchesAndIntermediates = new Vector<cFullPatchAndIntermediateWrapper>(mLiveManager.GetPatchIntermediateManager().GetPatchIntermediates().size());
        for(cFullPatchAndIntermediateWrapper StaticPatchAndIntermediateWrapper : mStaticFullPatchesAndIntermediates) {
            // Create a copy of our Static full patch
            cPatch FullPatchForThisPatchIntermediate = StaticPatchAndIntermediateWrapper.GetPatch().Copy();
            // Every returned patch is named "Full", whatever its unit type.
            FullPatchForThisPatchIntermediate.mName = "Full";

            // Uses the same branch choice as the constructor, so each entry gets the dynamic part
            // that matches its static part. Entries of other box types are returned with their
            // static content only.
            if(StaticPatchAndIntermediateWrapper.mPatchIntermediate.GetDRBoxType().IsMixRack()){
                if(((cStageBoxDiscoveryObject)StaticPatchAndIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase()).GetSlaveStageBox() == true)
                    BuildFullDynamicSlaveStageBoxPatch(FullPatchForThisPatchIntermediate, (cStageBoxDiscoveryObject)StaticPatchAndIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase());
                else
                    BuildFullDynamicStageBoxPatch(FullPatchForThisPatchIntermediate, (cStageBoxDiscoveryObject)StaticPatchAndIntermediateWrapper.mPatchIntermediate.GetDiscoveryObjectBase());
            }
            else if(StaticPatchAndIntermediateWrapper.mPatchIntermediate.GetDRBoxType().IsSurface()){
                BuildFullDynamicDL5000Patch(FullPatchForThisPatchIntermediate);
            }

            // The new wrapper shares the stored intermediate but holds the freshly built patch.
            FullPatchesAndIntermediates.add(new cFullPatchAndIntermediateWrapper(StaticPatchAndIntermediateWrapper.mPatchIntermediate, FullPatchForThisPatchIntermediate));
        }
        return FullPatchesAndIntermediates;
    }

    /**
     * Static layout for the master stage box. It reads from the live manager's stage box discovery
     * object and option card manager rather than from a parameter. Objects go in a fixed order:
     * matrices, FX mixers, FX managers, colour managers, global objects, per-slot card inputs, 64
     * input channels, option cards and expander objects.
     */
    private void BuildFullStaticStageBoxPatch(cPatch Patch){
        // One flags object is refilled and reused below. This works because AddObjectToPatch
        // copies the flag values into the patch data at call time.
        cPatchFlags PatchFlags = new cPatchFlags();

        // Matrix, each matrix gets 4 flags( guid, block, idn, idn
        for(int i = 0; i < (int) Math.ceil(8) * 4; i ++)
            PatchFlags.AppendFlag(0xFF);
        // The cast applies to Math.ceil(8) alone, so the loop above runs 8 * 4 = 32 times. The
        // input matrix therefore carries 32 flags of 0xFF, four per matrix.
        AddObjectToPatch(Patch, "Input Matrix", PatchFlags);

        // The mix matrix is written with no flags, so its record ends with a flag count of zero.
        AddObjectToPatch(Patch, "Mix Matrix");

        // Clearing is needed before reuse. Otherwise the FX mixers would carry the 32 matrix flags
        // plus their own.
        PatchFlags.ClearFlags();
        // (int) Math.ceil(0.5) is 1, so each FX mixer below gets 4 flags of 0xFF.
        for(int i = 0; i < (int) Math.ceil(0.5) * 4; i ++)
            PatchFlags.AppendFlag(0xFF);
        // The DSP board id decides which FX mixers are written. Id 0x20 gives unit 0 only. Ids
        // 0x27, 0x5A and 0xFD give units 0, 2, 4 and 6. Each mixer comes with a flagless FX send
        // mixer.
        switch(mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId()){
            case 0x20:
                AddObjectToPatch(Patch, cFXNetObjectNames.GetFXMixerNameByFXUnit(0), PatchFlags);
                AddObjectToPatch(Patch, cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0));
                break;
            case 0x27:
            case 0x5A:
            case 0xFD:
                AddObjectToPatch(Patch, cFXNetObjectNames.GetFXMixerNameByFXUnit(0), PatchFlags);
                AddObjectToPatch(Patch, cFXNetObjectNames.GetFXMixerNameByFXUnit(2), PatchFlags);
                AddObjectToPatch(Patch, cFXNetObjectNames.GetFXMixerNameByFXUnit(4), PatchFlags);
                AddObjectToPatch(Patch, cFXNetObjectNames.GetFXMixerNameByFXUnit(6), PatchFlags);
                AddObjectToPatch(Patch, cFXNetObjectNames.GetFXSendMixerNameByFXUnit(0));
                AddObjectToPatch(Patch, cFXNetObjectNames.GetFXSendMixerNameByFXUnit(2));
                AddObjectToPatch(Patch, cFXNetObjectNames.GetFXSendMixerNameByFXUnit(4));
                AddObjectToPatch(Patch, cFXNetObjectNames.GetFXSendMixerNameByFXUnit(6));
                break;
            // An unrecognised board id adds no FX mixer or send mixer objects and only sends a
            // trace. The rest of the patch is still built.
            default:
                cUtilityMethods.SendTrace("cFullPatchFactory::BuildFullStageBoxPatch Unrecognised DSPBoardId:" + mLiveManager.GetStageBoxDiscoveryObject().GetDSPBoardId(), mLiveManager.GetTraceManager(), true);
                break;
        }
        // FX Object Managers
        for(int i = 0; i < 8; i ++){
            // Names are one-based and zero-padded, so i = 0 gives "FX Manager 01" and the last
            // pass gives "FX Manager 08".
            AddObjectToPatch(Patch, String.format("FX Manager %02d", i + 1));
            AddObjectToPatch(Patch, String.format("Dynamic FX %02d", i + 1));
        }

        // Channel name colour managers
        AddObjectToPatch(Patch, "Input Channel Name Colour Manager");
        AddObjectToPatch(Patch, "Mono Group Channel Name Colour Manager");
        AddObjectToPatch(Patch, "Stereo Group Channel Name Colour Manager");
        AddObjectToPatch(Patch, "Mono Aux Channel Name Colour Manager");
        AddObjectToPatch(Patch, "Stereo Aux Channel Name Colour Manager");
        AddObjectToPatch(Patch, "Mono FX Send Channel Name Colour Manager");
        AddObjectToPatch(Patch, "Stereo FX Send Channel Name Colour Manager");
        AddObjectToPatch(Patch, "Main Channel Name Colour Manager");
        AddObjectToPatch(Patch, "Mono Matrix Channel Name Colour Manager");
        AddObjectToPatch(Patch, "Stereo Matrix Channel Name Colour Manager");
        AddObjectToPatch(Patch, "FX Return Channel Name Colour Manager");
        AddObjectToPatch(Patch, "DCA Channel Name Colour Manager");
        AddObjectToPatch(Patch, "Monitor Channel Name Colour Manager");
        // Input/mix delays
        AddObjectToPatch(Patch, "Input Delay");
        AddObjectToPatch(Patch, "Mix Delay");
        // DCA levels
        AddObjectToPatch(Patch, "DCA Levels and Mutes");
        // Channel Mapper
        AddObjectToPatch(Patch, "Channel Mapper");
        AddObjectToPatch(Patch, "Global Direct Outputs");
        // Polarity
        AddObjectToPatch(Patch, "Output Socket Polarity");
        // Gangs
        AddObjectToPatch(Patch, "Channel Ganging");

        // Iterate over hardware
        for(int SlotNumber = 0; SlotNumber < mLiveManager.GetStageBoxDiscoveryObject().GetNumberOfCards(); SlotNumber ++){
            // The card type id decides what each slot contributes, and any id not listed adds
            // nothing for that slot. Slot and port numbers are written one-based, so slot index 2
            // with port index 0 gives "Analogue Input Stagebox Slot 03, Number 01".
            switch(mLiveManager.GetStageBoxDiscoveryObject().GetCardTypeId(SlotNumber)){
                // Analogue input cards
                case 0x0B:
                case 0x26:
                case 0x28:
                case 0xA8:
                case 0xE8:
                    // Analogue cards report their own socket count, so the number of port objects
                    // follows the fitted card rather than a fixed figure.
                    for(int PortNumber = 0; PortNumber < mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetCard(SlotNumber).GetNumberOfInputSockets(); PortNumber ++) {
                        AddObjectToPatch(Patch, String.format("Analogue Input %s Slot %02d, Number %02d", "Stagebox", SlotNumber + 1, PortNumber + 1));
                    }
                    break;
                // This card type always gets exactly four digital input objects.
                case 0x03:
                    for(int PortNumber = 0; PortNumber < 4; PortNumber ++)
                        AddObjectToPatch(Patch, String.format("Digital Input %s Slot %02d, Number %02d", "Stagebox", SlotNumber + 1, PortNumber + 1));
                    break;
                // This card type adds one setup object for the slot, with no per-port entries.
                case 0x25:
                    // Multioutput patch
                    AddObjectToPatch(Patch, String.format("Multi Output Setup %s Slot %02d", "Stagebox", SlotNumber + 1));
                    break;
            }
        }

        // Inputs
        for(int i = 0; i < 64; i ++){
            // Each of the 64 input channels gets the same 14 processing objects, 896 records in
            // total. They are written channel by channel, not grouped by object type.
            AddObjectToPatch(Patch, String.format("Gate, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("SCF Gate, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("Gate side chain source, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("Parametric EQ, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("Compressor, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("SCF Comp, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("Compressor side chain source, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("Limiter DeEss, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("SCF Lim DeEss, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("Highpass Filter Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("Digital Attenuator Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("Direct Output, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("Insert, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("Stereo Image Input Channel %02d", i + 1));
        }
        // Added once, after all input channels.
        AddObjectToPatch(Patch, "Talkback Highpass Filter");

        // Add Option card options
        if(mLiveManager.GetOptionCardManager().GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A)){
            // An option card slot contributes one object only when the manager reports it as
            // configurable and also returns a non-null backend name. Slot A is always written
            // before slot B.
            String OCName = mLiveManager.GetOptionCardManager().GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A);
            if(OCName != null){
                AddObjectToPatch(Patch, OCName);
            }
        }

        if(mLiveManager.GetOptionCardManager().GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B)){
            String OCName = mLiveManager.GetOptionCardManager().GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B);
            if(OCName != null){
                AddObjectToPatch(Patch, OCName);
            }
        }

        // Expander Remappable inputs
        AddObjectToPatch(Patch, "Expander Mapper");
        // Expander 1 mappable input tables
        for(int i = 0; i < 16; i++)
            AddObjectToPatch(Patch, String.format("Expander 1 Audio Input %02d",  i + 1));
        // Expander 2 mappable input tables
        for(int i = 0; i < 16; i++)
            AddObjectToPatch(Patch, String.format("Expander 2 Audio Input %02d",  i + 1));
        // Expander Port B outputs
        AddObjectToPatch(Patch, "Expander 1 MiniMultiOutput Option Card Port B");
        // The Port B outputs of both expanders are listed for all three card kinds, with no check
        // on the cards fitted.
        AddObjectToPatch(Patch, "Expander 2 MiniMultiOutput Option Card Port B");
        AddObjectToPatch(Patch, "Expander 1 ACE Option Card Port B");
        AddObjectToPatch(Patch, "Expander 2 ACE Option Card Port B");
        AddObjectToPatch(Patch, "Expander 1 MADI Option Card Port B");
        AddObjectToPatch(Patch, "Expander 2 MADI Option Card Port B");
    }

    /**
     * Reduced static layout for a slave stage box. It holds input-side objects only, with no mix
     * matrix, FX, DCA, mix delay, talkback or expander objects. Unlike the master layout, it reads
     * cards from the given discovery object and option cards from the manager for its slave
     * number.
     */
    private void BuildFullStaticSlaveStageBoxPatch(cPatch Patch, cStageBoxDiscoveryObject StageBoxDiscoveryObject){
        cPatchFlags PatchFlags = new cPatchFlags();

        // Matrix, each matrix gets 4 flags( guid, block, idn, idn
        for(int i = 0; i < (int) Math.ceil(8) * 4; i ++)
            PatchFlags.AppendFlag(0xFF);
        // Same 32-flag input matrix record as the master layout.
        AddObjectToPatch(Patch, "Input Matrix", PatchFlags);

        // Channel name colour managers
        AddObjectToPatch(Patch, "Input Channel Name Colour Manager");
        // Input delays
        AddObjectToPatch(Patch, "Input Delay");
        // Channel Mapper
        AddObjectToPatch(Patch, "Channel Mapper");
        // Polarity
        AddObjectToPatch(Patch, "Output Socket Polarity");

        // Iterate over hardware
        for(int SlotNumber = 0; SlotNumber < StageBoxDiscoveryObject.GetNumberOfCards(); SlotNumber ++){
            // Same card handling as the master layout, but slot data comes from this slave's
            // discovery object. Names still say "Stagebox", so a slave's records carry the same
            // names as the master's for the same slot.
            switch(StageBoxDiscoveryObject.GetCardTypeId(SlotNumber)) {
                // Analogue input cards
                case 0x0B:
                case 0x26:
                case 0x28:
                case 0xA8:
                case 0xE8:
                    for(int PortNumber = 0; PortNumber < StageBoxDiscoveryObject.GetCardManager().GetCard(SlotNumber).GetNumberOfInputSockets(); PortNumber ++) {
                        AddObjectToPatch(Patch, String.format("Analogue Input %s Slot %02d, Number %02d", "Stagebox", SlotNumber + 1, PortNumber + 1));
                    }
                    break;
                case 0x03:
                    for(int PortNumber = 0; PortNumber < 4; PortNumber ++)
                        AddObjectToPatch(Patch, String.format("Digital Input %s Slot %02d, Number %02d", "Stagebox", SlotNumber + 1, PortNumber + 1));
                    break;
                case 0x25:
                    // Multioutput patch
                    AddObjectToPatch(Patch, String.format("Multi Output Setup %s Slot %02d", "Stagebox", SlotNumber + 1));
                    break;
            }
        }

        // Inputs
        for(int i = 0; i < 64; i ++){
            // Same 64-channel, 14-object input block as the master layout.
            AddObjectToPatch(Patch, String.format("Gate, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("SCF Gate, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("Gate side chain source, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("Parametric EQ, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("Compressor, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("SCF Comp, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("Compressor side chain source, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("Limiter DeEss, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("SCF Lim DeEss, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("Highpass Filter Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("Digital Attenuator Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("Direct Output, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("Insert, Input Channel %02d", i + 1));
            AddObjectToPatch(Patch, String.format("Stereo Image Input Channel %02d", i + 1));
        }

        // Add Option card options
        cOptionCardManager OptionCardManager = mLiveManager.GetOptionCardManager(StageBoxDiscoveryObject.GetSlaveNumber());
        // Option cards are looked up on this slave's own manager, selected by its slave number,
        // but still under the mix rack A and B sources.
        if(OptionCardManager.GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A)){
            String OCName = OptionCardManager.GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A);
            if(OCName != null){
                AddObjectToPatch(Patch, OCName);
            }
        }

        if(OptionCardManager.GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B)){
            String OCName = OptionCardManager.GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B);
            if(OCName != null){
                AddObjectToPatch(Patch, OCName);
            }
        }
    }

    /**
     * Dynamic objects for the master stage box, in this order: processing for each used mix
     * output, FX send source selects, RS485 control devices, then patch recall slots for every
     * found DR88 unit. RS485 devices are looked up on the live manager's stage box discovery
     * object, not on the argument.
     */
    private void BuildFullDynamicStageBoxPatch(cPatch Patch, cStageBoxDiscoveryObject StageBoxDiscoveryObject){
        cPatchFlags PatchFlags = new cPatchFlags();
        // Iterate over the mix configuration and add all patches
        cMixConfigurationSettings MixConfigurationSettings = StageBoxDiscoveryObject.GetMixConfiguration();
        // Without a mix configuration the mix and FX objects are skipped. The RS485 and DR88
        // objects below are still added.
        if(MixConfigurationSettings != null){
            // Iterate over actual mix outputs
            for(int i = 0; i < MixConfigurationSettings.GetNumberOfActualMixOutputChannels(); i ++){
                cMixesChannelData MixesChannelData = MixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForMixOutputNumber(i);
                // Outputs marked UNUSED_CHANNEL add nothing, so only configured mixes appear in
                // the patch.
                if(MixesChannelData.mChannelStripType != eChannelStripType.UNUSED_CHANNEL){
                    boolean Stereo = MixesChannelData.mStereo;
                    // Names are built from the strip type's name field and a one-based number
                    // within that type, not from the mix output index i.
                    String MixTypeName = MixesChannelData.mChannelStripType.name;
                    int NumberWithinType = MixesChannelData.mChannelStripTypeNumber;
                    cMixConfigurationSettings.eMixType MixType = MixConfigurationSettings.GetMixTypeFromMixOutputNumber(i);

                    // A stereo mix gets one set of objects, named with the Left suffix only. Mono
                    // names pass an empty string, so they end with a trailing space after the
                    // number; number 2 gives "... Channel 03 ". Names must match exactly.
                    if(Stereo){
                        AddObjectToPatch(Patch, String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"));
                        AddObjectToPatch(Patch, String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"));
                        AddObjectToPatch(Patch, String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"));
                        AddObjectToPatch(Patch, String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"));
                        AddObjectToPatch(Patch, String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"));
                        AddObjectToPatch(Patch, String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"));
                        AddObjectToPatch(Patch, String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"));
                        AddObjectToPatch(Patch, String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, "Left"));
                        // Only aux mixes get a send source select. Its type text is fixed to
                        // Stereo Aux or Mono Aux instead of the strip type name.
                        if(MixType == cMixConfigurationSettings.eMixType.MIX_TYPE_AUX)
                            AddObjectToPatch(Patch, String.format("Send Source Select, %s %02d %s", "Stereo Aux", NumberWithinType + 1, "Left"));
                    }
                    else{
                        AddObjectToPatch(Patch, String.format("Parametric EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""));
                        AddObjectToPatch(Patch, String.format("Graphic EQ, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""));
                        AddObjectToPatch(Patch, String.format("Compressor, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""));
                        AddObjectToPatch(Patch, String.format("SCF Comp, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""));
                        AddObjectToPatch(Patch, String.format("Limiter, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""));
                        AddObjectToPatch(Patch, String.format("SCF Limiter %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""));
                        AddObjectToPatch(Patch, String.format("Insert, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""));
                        AddObjectToPatch(Patch, String.format("Digital Attenuator, %s Channel %02d %s", MixTypeName, NumberWithinType + 1, ""));
                        if(MixType == cMixConfigurationSettings.eMixType.MIX_TYPE_AUX)
                            AddObjectToPatch(Patch, String.format("Send Source Select, %s %02d %s", "Mono Aux", NumberWithinType + 1, ""));
                    }
                }
            }

            // Iterate fx objects
            cMixesChannelData MixesChannelData = null;
            // FX Mono
            for(int i = 0; i < MixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes; i ++){
                // The i-th mono FX strip is fetched by type. Its own strip type number, not i,
                // numbers the send source select name.
                MixesChannelData = MixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(eChannelStripType.MONO_FX_CHANNEL, i);
                MixesChannelData = MixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(eChannelStripType.MONO_FX_CHANNEL, i);
                AddObjectToPatch(Patch, String.format("Send Source Select, %s %02d %s", "Mono FX", MixesChannelData.mChannelStripTypeNumber + 1, ""));
            }
            // FX Stereo
            for(int i = 0; i < MixConfigurationSettings.mMixConfigurationData.mNumberOfFXStereoMixes; i ++){
                // Each stereo FX send gets one Left-suffixed send source select, as stereo mixes
                // do above.
                MixesChannelData = MixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(eChannelStripType.STEREO_FX_CHANNEL, i);
                AddObjectToPatch(Patch, String.format("Send Source Select, %s %02d %s", "Stereo FX", MixesChannelData.mChannelStripTypeNumber + 1, "Left"));
            }
        }

        // Controls
        // Iterate 485 unit types at this point
        for(eRS485DeviceType RS485DeviceType : eRS485DeviceType.values()){
            // Find all devices on this unit of this type
            Vector<cRS485DeviceBrowser.cRS485Record> RS485Records = mLiveManager.GetRS485DeviceBrowser().GetDeviceListForTypeOnUnit(RS485DeviceType, mLiveManager.GetStageBoxDiscoveryObject());
            // Add one patch for this type, switches, faders, tris, rotaries
            PatchFlags = new cPatchFlags();
            // Each control kind takes one flag bit per control, rounded up to whole bytes. For
            // example, 10 switches need ceil(10 / 8.0) = 2 bytes, and a kind with zero controls
            // needs none.
            int NumSwitchBytes = (int) Math.ceil((double) RS485DeviceType.NumberOfSwitches / 8.0);
            int NumFaderBytes = (int) Math.ceil((double) RS485DeviceType.NumberOfFaders / 8.0);
            int NumRotaryBytes = (int) Math.ceil((double) RS485DeviceType.NumberOfRotaries / 8.0);
            int NumTriLEDBytes = (int) Math.ceil((double) RS485DeviceType.NumberOfTriLEDS / 8.0);
            // Flag bytes are appended in the order switches, faders, TriLEDs, rotaries, which
            // differs from the order the counts are computed in. The flag byte layout follows this
            // append order.
            PackRS485FlagBytes(PatchFlags, NumSwitchBytes, RS485DeviceType.NumberOfSwitches);
            PackRS485FlagBytes(PatchFlags, NumFaderBytes, RS485DeviceType.NumberOfFaders);
            PackRS485FlagBytes(PatchFlags, NumTriLEDBytes, RS485DeviceType.NumberOfTriLEDS);
            PackRS485FlagBytes(PatchFlags, NumRotaryBytes, RS485DeviceType.NumberOfRotaries);
            // Every device of this type on the unit shares one flags object. A type with no
            // devices on this unit adds nothing.
            for(cRS485DeviceBrowser.cRS485Record RS485Record : RS485Records){
                // Add the patch
                AddObjectToPatch(Patch, RS485Record.mObjectName, PatchFlags);
            }
        }

        // DR88 boxes
        iUnitFinder UnitFinder = mLiveManager.GetHostNameResolver().GetDR88UnitFinder();
        // Each DR88 unit the finder currently reports adds 250 recall objects. They are numbered
        // 001 to 250 with three digits and suffixed with the unit name, as in "Patch Recall - 001,
        // " followed by the name.
        List<cFoundUnit> FoundDR88Units = UnitFinder.GetFoundUnits();
        for(cFoundUnit FoundUnit : FoundDR88Units){
            for(int i = 0; i < 250; i ++){
                AddObjectToPatch(Patch, String.format("Patch Recall - %03d, %s", i + 1, FoundUnit.mUnitName));
            }
        }
    }

    /**
     * The dynamic part for a slave stage box holds RS485 control objects only. They are looked up
     * on the slave's own discovery object, and their flag bytes are built as in the master layout.
     */
    private void BuildFullDynamicSlaveStageBoxPatch(cPatch Patch, cStageBoxDiscoveryObject StageBoxDiscoveryObject){
        cPatchFlags PatchFlags = new cPatchFlags();
        // Iterate 485 unit types at this point
        for(eRS485DeviceType RS485DeviceType : eRS485DeviceType.values()){
            // Find all devices on this unit of this type
            Vector<cRS485DeviceBrowser.cRS485Record> RS485Records = mLiveManager.GetRS485DeviceBrowser().GetDeviceListForTypeOnUnit(RS485DeviceType, StageBoxDiscoveryObject);
            // Add one patch for this type, switches, faders, tris, rotaries
            PatchFlags = new cPatchFlags();
            int NumSwitchBytes = (int) Math.ceil((double) RS485DeviceType.NumberOfSwitches / 8.0);
            int NumFaderBytes = (int) Math.ceil((double) RS485DeviceType.NumberOfFaders / 8.0);
            int NumRotaryBytes = (int) Math.ceil((double) RS485DeviceType.NumberOfRotaries / 8.0);
            int NumTriLEDBytes = (int) Math.ceil((double) RS485DeviceType.NumberOfTriLEDS / 8.0);
            PackRS485FlagBytes(PatchFlags, NumSwitchBytes, RS485DeviceType.NumberOfSwitches);
            PackRS485FlagBytes(PatchFlags, NumFaderBytes, RS485DeviceType.NumberOfFaders);
            PackRS485FlagBytes(PatchFlags, NumTriLEDBytes, RS485DeviceType.NumberOfTriLEDS);
            PackRS485FlagBytes(PatchFlags, NumRotaryBytes, RS485DeviceType.NumberOfRotaries);
            for(cRS485DeviceBrowser.cRS485Record RS485Record : RS485Records){
                // Add the patch
                AddObjectToPatch(Patch, RS485Record.mObjectName, PatchFlags);
            }
        }
    }

    /**
     * Appends NumberOfBytes flag bytes whose low bits mark the controls present, least significant
     * bit first. For 10 controls in 2 bytes, the first byte gets all 8 bits (0xFF) and the second
     * only bits 0 and 1 (0x03). If NumberOfBytes is larger than the count needs, the extra bytes
     * are 0.
     */
    private void PackRS485FlagBytes(cPatchFlags PatchFlags, int NumberOfBytes, int NumberOfControls){
        int Mask = 1;
        int PatchFlag = 0;
        for(int ByteNumber = 0; ByteNumber < NumberOfBytes; ByteNumber++){
            // The inner test stops at the control count, so the last byte is only partly set when
            // the count is not a multiple of 8.
            for(int BitNumber = 0; BitNumber < 8 && ((ByteNumber * 8) + BitNumber) < NumberOfControls; BitNumber++){
                PatchFlag = PatchFlag | Mask;
                Mask = Mask << 1;
            }
            PatchFlags.AppendFlag(PatchFlag);
            // Both values are reset after each byte so the next byte starts again at bit 0, and
            // each byte describes only its own eight controls.
            PatchFlag = 0;
            Mask = 1;
        }
    }

    /**
     * Static layout for the surface, read from the live manager's DL5000 discovery object and
     * option card manager. It writes bank switchers, soft controls, card slot inputs, option card
     * A and soft key names.
     */
    private void BuildFullStaticDL5000Patch(cPatch Patch){
        AddObjectToPatch(Patch, "Channel Left Bank Switcher");
        // The three listed box types get no middle bank switcher. All other types get left, middle
        // and right switchers.
        if (!(mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_80_IDENT
                || mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_72_IDENT
                || mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILIVE_80_IDENT)) {
            AddObjectToPatch(Patch, "Channel Middle Bank Switcher");
        }
        AddObjectToPatch(Patch, "Channel Right Bank Switcher");
        AddObjectToPatch(Patch, "Send-on-rotaries Manager");

        cPatchFlags PatchFlags = new cPatchFlags();
        // Both counts are 1, so the soft control record carries two flag bytes of 0xFF: one switch
        // byte and one TriLED byte.
        int NumSwitchBytes = (int) Math.ceil(1.0);
        int NumTriLEDBytes = (int) Math.ceil(1.0);
        for(int i = 0; i < NumSwitchBytes + NumTriLEDBytes; i ++)
            PatchFlags.AppendFlag(0xFF);
        AddObjectToPatch(Patch, "SurfaceSoftControlNetObject", PatchFlags);

        int NumberOfCardSlots = mLiveManager.GetDL5000DiscoveryObject().GetNumberOfCards();
        for(int SlotNumber = 0; SlotNumber < NumberOfCardSlots; SlotNumber ++){
            // Unlike the stage box layouts, analogue cards here always give eight fixed ports, and
            // only two card ids count as analogue. Names use DL5000 in place of Stagebox.
            switch(mLiveManager.GetDL5000DiscoveryObject().GetCardTypeId(SlotNumber)){
                // Analogue input cards
                case 0x0B: case 0x26:
                    for(int PortNumber = 0; PortNumber < 8; PortNumber ++)
                        AddObjectToPatch(Patch, String.format("Analogue Input %s Slot %02d, Number %02d", "DL5000", SlotNumber + 1, PortNumber + 1));
                    break;
                case 0x03:
                    for(int PortNumber = 0; PortNumber < 4; PortNumber ++)
                        AddObjectToPatch(Patch, String.format("Digital Input %s Slot %02d, Number %02d", "DL5000", SlotNumber + 1, PortNumber + 1));
                    break;
                case 0x25:
                    // Multioutput patch
                    AddObjectToPatch(Patch, String.format("Multi Output Setup %s Slot %02d", "DL5000", SlotNumber + 1));
                    break;
            }
        }

        // Only the surface's option card source A is checked here.
        if(mLiveManager.GetOptionCardManager().GetIsConfigurable(cOptionCardNetObject.eOptionCardSource.OC_SURFACE_A)){
            String OCName = mLiveManager.GetOptionCardManager().GetBackendObjectName(cOptionCardNetObject.eOptionCardSource.OC_SURFACE_A);
            if(OCName != null){
                AddObjectToPatch(Patch, OCName);
            }
        }

        cPatchFlags Flags = new cPatchFlags();
        Flags.AppendFlags(0xFF);
        AddObjectToPatch(Patch, "SoftKey Custom Names", Flags);
    }

    /**
     * Dynamic part for the surface: RS485 control objects found on the DL5000 discovery object,
     * with flags packed as for the stage boxes.
     */
    private void BuildFullDynamicDL5000Patch(cPatch Patch){
        cPatchFlags PatchFlags = new cPatchFlags();
        // Iterate 485 unit types at this point
        for(eRS485DeviceType RS485DeviceType : eRS485DeviceType.values()){
            // Find all devices on this unit of this type
            Vector<cRS485DeviceBrowser.cRS485Record> RS485Records = mLiveManager.GetRS485DeviceBrowser().GetDeviceListForTypeOnUnit(RS485DeviceType, mLiveManager.GetDL5000DiscoveryObject());
            // Add one patch for this type, switches, faders, tris, rotaries
            PatchFlags = new cPatchFlags();
            int NumSwitchBytes = (int) Math.ceil((double) RS485DeviceType.NumberOfSwitches / 8.0);
            int NumFaderBytes = (int) Math.ceil((double) RS485DeviceType.NumberOfFaders / 8.0);
            int NumRotaryBytes = (int) Math.ceil((double) RS485DeviceType.NumberOfRotaries / 8.0);
            int NumTriLEDBytes = (int) Math.ceil((double) RS485DeviceType.NumberOfTriLEDS / 8.0);
            PackRS485FlagBytes(PatchFlags, NumSwitchBytes, RS485DeviceType.NumberOfSwitches);
            PackRS485FlagBytes(PatchFlags, NumFaderBytes, RS485DeviceType.NumberOfFaders);
            PackRS485FlagBytes(PatchFlags, NumTriLEDBytes, RS485DeviceType.NumberOfTriLEDS);
            PackRS485FlagBytes(PatchFlags, NumRotaryBytes, RS485DeviceType.NumberOfRotaries);
            for(cRS485DeviceBrowser.cRS485Record RS485Record : RS485Records){
                // Add the patch
                AddObjectToPatch(Patch, RS485Record.mObjectName, PatchFlags);
            }
        }
    }

    /**
     * Writes one record at mNumberOfBytesOfData and advances that index: a two-byte big-endian
     * length, the name one char per element, a zero terminator, a flag count, then the flags. The
     * length covers the name, terminator, flag count and flags, but not its own two bytes. For
     * example, "Mix Delay" with no flags has length 9 + 2 = 11, written as 0x00, 0x0B, and uses 13
     * elements in all. mPatchData must have room for the whole record.
     */
    private static void AddObjectToPatch(cPatch Patch, String ObjectName, cPatchFlags PatchFlags){
        int PatchLength = ObjectName.length() + 2; // 2 => null terminating byte and flag count byte
        if(PatchFlags != null){
            PatchLength += PatchFlags.GetPatchFlags().size();
        }
        // MSB
        Patch.mPatchData[Patch.mNumberOfBytesOfData ++] = (PatchLength >> 8) & 0xFF;
        // LSB
        Patch.mPatchData[Patch.mNumberOfBytesOfData ++] = PatchLength & 0xFF;
        // Add name
        for(int i = 0; i < ObjectName.length(); i ++)
            Patch.mPatchData[Patch.mNumberOfBytesOfData ++] = ObjectName.charAt(i);
        // Null terminate
        Patch.mPatchData[Patch.mNumberOfBytesOfData ++] = 0;
        // Add number of flags
        if(PatchFlags != null){
            // The count is written as the list size and is followed by exactly that many flag
            // values, which keeps it consistent with the length computed above.
            Patch.mPatchData[Patch.mNumberOfBytesOfData ++] = PatchFlags.GetPatchFlags().size();
            // Add the flags
            for(int i = 0; i < PatchFlags.GetPatchFlags().size(); i ++)
                Patch.mPatchData[Patch.mNumberOfBytesOfData ++] = (Integer) PatchFlags.GetPatchFlags().get(i);
        }
        else{
            // A flagless record still gets a zero flag count, so every record has the same shape
            // and its length matches the +2 above.
            Patch.mPatchData[Patch.mNumberOfBytesOfData ++] = 0;
        }
    }

    /**
     * Shorthand for writing an object with no flags.
     */
    private static void AddObjectToPatch(cPatch Patch, String ObjectName){
        AddObjectToPatch(Patch, ObjectName, null);
    }
}
