/*
 * Holds the identity of one remote audio board and its two option-card slots, A and B, and turns
 * them into display text and channel-range answers. The constructor resolves raw ident numbers
 * into card enums, then CalculateStrings fills the name, version and full strings for each slot.
 * SetConditionalIndex reruns that step because the Lite slot-A name depends on the index. The
 * getters take an eOCType and read the slot A or slot B field. The capability and channel queries
 * combine card type, box type, RAB type and the conditional index; the channel ones delegate to
 * static methods that callers can also use without an instance, with -1 meaning no range.
 */
package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.optioncards.cOptionCardManager;

/**
 * Card identity and box type are fixed at construction; only mConditionalIndex changes afterwards,
 * and each change must go through SetConditionalIndex so the cached strings match it.
 */
public class cRemoteAudioCard
{
    /**
     * Resolved from mRABId in the constructor; selects which string builders run and gates
     * IsFitted and the RAB2-only ACE rules in the configurability and channel queries.
     */
    public final cOptionCardIdentity.eRABType mRABType;
    /**
     * Slot A card as resolved after the surface RAB1 remap, so it may come from the slot B ident;
     * every slot-A query reads this enum rather than mOptionCardAId.
     */
    public final cOptionCardIdentity.eOptionCard mOptionCardA;
    public final cOptionCardIdentity.eOptionCard mOptionCardB;
    /**
     * These raw values are kept exactly as passed to the constructor and are not adjusted by the
     * surface RAB1 remap.
     */
    protected final int mRABId;
    protected final int mOptionCardAId;
    protected final int mOptionCardBId;
    /**
     * Read by GetOptionCardVersion and formatted into the version strings, with the format chosen
     * by card type: hex for ETHERSOUND, RockNetStringVersion for ROCKNET,
     * ConvertVersionUWORDToString otherwise.
     */
    protected final int mOptionCardAVersion;
    protected final int mOptionCardBVersion;
    /**
     * Per-slot strings: the name is the short label, the version is the formatted number, and the
     * card string is the name plus " (V<version>)" where a builder adds one.
     */
    private String mCardNameA;
    private String mVersionStringA;
    private String mCardStringA;
    private String mCardNameB;
    private String mVersionStringB;
    private String mCardStringB;
    /**
     * Set to "Surface " or "Mix Rack " with the trailing space included, so GetBoxCardString can
     * join it straight to the card name.
     */
    private String mBoxString;
    private ciLiveIdentity.eDRBoxType mDRBoxType;
    /**
     * Starts at the Java default 0, so the strings built in the constructor follow the zero-index
     * rules; the code only ever compares it with zero.
     */
    private int mConditionalIndex;
    private static final String NOT_FITTED = "Not Fitted";

    {
        mCardNameA = "";
        mVersionStringA = "";
        mCardStringA = "";
        mCardNameB = "";
        mVersionStringB = "";
        mCardStringB = "";
    }

    /**
     * mRABType is computed before the remap because the remap tests it, and mDRBoxType must be set
     * before CalculateStrings, which reads it.
     */
    public cRemoteAudioCard(ciLiveIdentity.eDRBoxType BoxType, int RABId, int OptionCardAIdent, int OptionCardAVersion, int OptionCardBIdent, int OptionCardBVersion)
    {
        this.mRABId = RABId;
        this.mRABType = cOptionCardIdentity.CalculateRABType(this.mRABId);
        this.mDRBoxType = BoxType;
        this.mOptionCardAId = OptionCardAIdent;
        this.mOptionCardBId = OptionCardBIdent;
        this.mOptionCardAVersion = OptionCardAVersion;
        this.mOptionCardBVersion = OptionCardBVersion;
        // A surface RAB1 reports its single card in slot B; treat it as slot A
        if ((this.mDRBoxType.IsSurface()) && (this.mRABType == cOptionCardIdentity.eRABType.RAB1)) {
            // Only the local idents move; mOptionCardAId, mOptionCardBId and both version fields
            // keep their reported values, so GetOptionCardVersion(OCA) still returns the version
            // passed for A.
            OptionCardAIdent = this.mOptionCardBId;
            OptionCardBIdent = 0;
        }
        this.mOptionCardA = cOptionCardIdentity.GetOptionCard(OptionCardAIdent);
        this.mOptionCardB = cOptionCardIdentity.GetOptionCard(OptionCardBIdent);
        // Runs last because the builders read mOptionCardA, mOptionCardB and both version fields.
        CalculateStrings(BoxType);
    }

    /**
     * Re-derives every string after the change; for LiteAStrings on a non-expander, going from 0
     * to any nonzero value changes slot A from "ACE Link" to "ACE". The channel and
     * configurability queries read the field directly, so they need no recompute.
     */
    public void SetConditionalIndex(int ConditionalIndex)
    {
        this.mConditionalIndex = ConditionalIndex;
        CalculateStrings(this.mDRBoxType);
    }

    /**
     * Any value other than OCA, including null, returns the slot B version, since this compares
     * with == instead of switching.
     */
    public int GetOptionCardVersion(cOptionCardIdentity.eOCType OCType)
    {
        if (OCType == cOptionCardIdentity.eOCType.OCA) {
            return this.mOptionCardAVersion;
        }
        return this.mOptionCardBVersion;
    }

    /**
     * A null OCType throws NullPointerException from the enum switch; null is returned only for an
     * enum value other than OCA and OCB.
     */
    public cOptionCardIdentity.eOptionCard GetOptionCard(cOptionCardIdentity.eOCType OCType)
    {
        switch (OCType)
        {
            case OCA:
                return this.mOptionCardA;
            case OCB:
                return this.mOptionCardB;
        }
        return null;
    }

    /**
     * Surface boxes fill slot A only; mix racks fill both slots. For RAB_LITE on a mix rack, slot
     * A uses the ACE-specific rules while slot B uses the general port labels. An unmatched RAB
     * type sets only the name(s) to "RAB Not Fitted", leaving the card and version strings at
     * their previous values.
     */
    private void CalculateStrings(ciLiveIdentity.eDRBoxType BoxType)
    {
        if (BoxType.IsSurface())
        {
            this.mBoxString = "Surface ";
            switch (this.mRABType)
            {
                case RAB1:
                    RAB1AStrings();
                    break;
                case RAB2:
                    PortAStrings();
                    break;
                case RAB_LITE:
                    LiteAStrings();
                    break;
                default:
                    this.mCardNameA = "RAB Not Fitted";
            }
        }
        else
        {
            this.mBoxString = "Mix Rack ";
            switch (this.mRABType)
            {
                case RAB1:
                    RAB1AStrings();
                    RAB1BStrings();
                    break;
                case RAB2:
                    PortAStrings();
                    PortBStrings();
                    break;
                case RAB_LITE:
                    LiteAStrings();
                    PortBStrings();
                    break;
                default:
                    this.mCardNameA = "RAB Not Fitted";
                    this.mCardNameB = "RAB Not Fitted";
            }
        }
    }

    /**
     * The name depends on box type and conditional index: an expander gets "ACE" for any index,
     * while other boxes get "ACE Link" at index 0 and "ACE" otherwise. Only an ACE card counts as
     * fitted here; anything else appends " Not Fitted". For example, a non-expander at index 0
     * with no ACE gives "ACE Link Not Fitted" as both the name and the card string.
     */
    private void LiteAStrings()
    {
        if (this.mDRBoxType.IsExpander()) {
            if (this.mConditionalIndex == 0) {
                this.mCardNameA = "ACE";
            } else {
                this.mCardNameA = "ACE";
            }
        } else if (this.mConditionalIndex == 0) {
            this.mCardNameA = "ACE Link";
        } else {
            this.mCardNameA = "ACE";
        }
        if (this.mOptionCardA == cOptionCardIdentity.eOptionCard.ACE)
        {
            this.mVersionStringA = cUtilityMethods.ConvertVersionUWORDToString(this.mOptionCardAVersion);
            this.mCardStringA = (this.mCardNameA + " (V" + this.mVersionStringA + ")");
        }
        else
        {
            // The name is reassigned above before this append, so repeated runs through
            // SetConditionalIndex never stack the suffix.
            this.mCardNameA += " Not Fitted";
            this.mCardStringA = this.mCardNameA;
        }
    }

    /**
     * Labels use "ES" plus the slot enum's string form, or that form plus " ACE". Any card other
     * than ETHERSOUND or ACE is reported as not fitted, with the version string left as it was.
     */
    private void RAB1AStrings()
    {
        switch (this.mOptionCardA)
        {
            case ETHERSOUND:
                // ETHERSOUND versions show as uppercase hex: a version of 418 gives toHexString
                // "1a2" and then "1A2", so the card string ends " (V1A2)".
                this.mVersionStringA = Integer.toHexString(this.mOptionCardAVersion).toUpperCase();
                this.mCardNameA = ("ES" + cOptionCardIdentity.eOCType.OCA);
                this.mCardStringA = (this.mCardNameA + " (V" + this.mVersionStringA + ")");
                break;
            case ACE:
                this.mVersionStringA = cUtilityMethods.ConvertVersionUWORDToString(this.mOptionCardAVersion);
                this.mCardNameA = (cOptionCardIdentity.eOCType.OCA + " ACE");
                this.mCardStringA = (this.mCardNameA + " (V" + this.mVersionStringA + ")");
                break;
            default:
                this.mCardNameA = ("ES" + cOptionCardIdentity.eOCType.OCA + " " + "Not Fitted");
                this.mCardStringA = this.mCardNameA;
        }
    }

    /**
     * Same as RAB1AStrings but for slot B, reading mOptionCardB and mOptionCardBVersion.
     */
    private void RAB1BStrings()
    {
        switch (this.mOptionCardB)
        {
            case ETHERSOUND:
                this.mVersionStringB = Integer.toHexString(this.mOptionCardBVersion).toUpperCase();
                this.mCardNameB = ("ES" + cOptionCardIdentity.eOCType.OCB);
                this.mCardStringB = (this.mCardNameB + " (V" + this.mVersionStringB + ")");
                break;
            case ACE:
                this.mVersionStringB = cUtilityMethods.ConvertVersionUWORDToString(this.mOptionCardBVersion);
                this.mCardNameB = (cOptionCardIdentity.eOCType.OCB + " ACE");
                this.mCardStringB = (this.mCardNameB + " (V" + this.mVersionStringB + ")");
                break;
            default:
                this.mCardNameB = ("ES" + cOptionCardIdentity.eOCType.OCB + " " + "Not Fitted");
                this.mCardStringB = this.mCardNameB;
        }
    }

    /**
     * Builds "Port <slot>: <card>" labels for the same eight card types the channel queries list.
     * Each uses ConvertVersionUWORDToString except ETHERSOUND, which uses hex, and ROCKNET, which
     * uses cOptionCardManager.RockNetStringVersion.
     */
    private void PortAStrings()
    {
        switch (this.mOptionCardA)
        {
            case ETHERSOUND:
                this.mVersionStringA = Integer.toHexString(this.mOptionCardAVersion).toUpperCase();
                this.mCardNameA = ("Port " + cOptionCardIdentity.eOCType.OCA + ": ES");
                this.mCardStringA = (this.mCardNameA + " (V" + this.mVersionStringA + ")");
                break;
            case ACE:
                this.mVersionStringA = cUtilityMethods.ConvertVersionUWORDToString(this.mOptionCardAVersion);
                this.mCardNameA = ("Port " + cOptionCardIdentity.eOCType.OCA + ": " + "ACE");
                this.mCardStringA = (this.mCardNameA + " (V" + this.mVersionStringA + ")");
                break;
            case MADI:
                this.mCardNameA = ("Port " + cOptionCardIdentity.eOCType.OCA + ": MADI");
                this.mVersionStringA = cUtilityMethods.ConvertVersionUWORDToString(this.mOptionCardAVersion);
                this.mCardStringA = (this.mCardNameA + " (V" + this.mVersionStringA + ")");
                break;
            case MINI_MULTI_OUT:
                this.mCardNameA = ("Port " + cOptionCardIdentity.eOCType.OCA + ": " + "MMO");
                this.mVersionStringA = cUtilityMethods.ConvertVersionUWORDToString(this.mOptionCardAVersion);
                this.mCardStringA = (this.mCardNameA + " (V" + this.mVersionStringA + ")");
                break;
            case UMAN:
                this.mCardNameA = ("Port " + cOptionCardIdentity.eOCType.OCA + ": " + "UMAN/FW");
                this.mVersionStringA = cUtilityMethods.ConvertVersionUWORDToString(this.mOptionCardAVersion);
                this.mCardStringA = (this.mCardNameA + " (V" + this.mVersionStringA + ")");
                break;
            case DANTE:
                this.mCardNameA = ("Port " + cOptionCardIdentity.eOCType.OCA + ": " + "Dante");
                this.mVersionStringA = cUtilityMethods.ConvertVersionUWORDToString(this.mOptionCardAVersion);
                // The Dante card string is the bare name; the version is still computed into
                // mVersionStringA and available from GetVersionString, but it is not appended.
                this.mCardStringA = this.mCardNameA;
                break;
            case ROCKNET:
                this.mCardNameA = ("Port " + cOptionCardIdentity.eOCType.OCA + ": " + "RockNet");
                this.mVersionStringA = cOptionCardManager.RockNetStringVersion(this.mOptionCardAVersion);
                this.mCardStringA = (this.mCardNameA + " (V" + this.mVersionStringA + ")");
                break;
            case WAVES:
                this.mCardNameA = ("Port " + cOptionCardIdentity.eOCType.OCA + ": " + "Waves");
                this.mVersionStringA = cUtilityMethods.ConvertVersionUWORDToString(this.mOptionCardAVersion);
                this.mCardStringA = (this.mCardNameA + " (V" + this.mVersionStringA + ")");
                break;
            default:
                // Unknown or absent cards get "Port <slot> Not Fitted", without the colon that
                // fitted labels carry.
                this.mCardNameA = ("Port " + cOptionCardIdentity.eOCType.OCA + " " + "Not Fitted");
                this.mCardStringA = this.mCardNameA;
        }
    }

    /**
     * Mirror of PortAStrings for slot B; a card type added to one slot's builder also appears in
     * the per-slot lists of IsFitted, HasInputs and the channel queries.
     */
    private void PortBStrings()
    {
        switch (this.mOptionCardB)
        {
            case ETHERSOUND:
                this.mVersionStringB = Integer.toHexString(this.mOptionCardBVersion).toUpperCase();
                this.mCardNameB = ("Port " + cOptionCardIdentity.eOCType.OCB + ": ES");
                this.mCardStringB = (this.mCardNameB + " (V" + this.mVersionStringB + ")");
                break;
            case ACE:
                this.mVersionStringB = cUtilityMethods.ConvertVersionUWORDToString(this.mOptionCardBVersion);
                this.mCardNameB = ("Port " + cOptionCardIdentity.eOCType.OCB + ": " + "ACE");
                this.mCardStringB = (this.mCardNameB + " (V" + this.mVersionStringB + ")");
                break;
            case MADI:
                this.mCardNameB = ("Port " + cOptionCardIdentity.eOCType.OCB + ": MADI");
                this.mVersionStringB = cUtilityMethods.ConvertVersionUWORDToString(this.mOptionCardBVersion);
                this.mCardStringB = (this.mCardNameB + " (V" + this.mVersionStringB + ")");
                break;
            case MINI_MULTI_OUT:
                this.mCardNameB = ("Port " + cOptionCardIdentity.eOCType.OCB + ": " + "MMO");
                this.mVersionStringB = cUtilityMethods.ConvertVersionUWORDToString(this.mOptionCardBVersion);
                this.mCardStringB = (this.mCardNameB + " (V" + this.mVersionStringB + ")");
                break;
            case UMAN:
                this.mCardNameB = ("Port " + cOptionCardIdentity.eOCType.OCB + ": " + "UMAN/FW");
                this.mVersionStringB = cUtilityMethods.ConvertVersionUWORDToString(this.mOptionCardBVersion);
                this.mCardStringB = (this.mCardNameB + " (V" + this.mVersionStringB + ")");
                break;
            case DANTE:
                this.mCardNameB = ("Port " + cOptionCardIdentity.eOCType.OCB + ": " + "Dante");
                this.mVersionStringB = cUtilityMethods.ConvertVersionUWORDToString(this.mOptionCardBVersion);
                // As for slot A, Dante gets no version suffix.
                this.mCardStringB = this.mCardNameB;
                break;
            case ROCKNET:
                this.mCardNameB = ("Port " + cOptionCardIdentity.eOCType.OCB + ": " + "RockNet");
                this.mVersionStringB = cOptionCardManager.RockNetStringVersion(this.mOptionCardBVersion);
                this.mCardStringB = (this.mCardNameB + " (V" + this.mVersionStringB + ")");
                break;
            case WAVES:
                this.mCardNameB = ("Port " + cOptionCardIdentity.eOCType.OCB + ": " + "Waves");
                this.mVersionStringB = cUtilityMethods.ConvertVersionUWORDToString(this.mOptionCardBVersion);
                this.mCardStringB = (this.mCardNameB + " (V" + this.mVersionStringB + ")");
                break;
            default:
                this.mCardNameB = ("Port " + cOptionCardIdentity.eOCType.OCB + " " + "Not Fitted");
                this.mCardStringB = this.mCardNameB;
        }
    }

    /**
     * Joins the box prefix with the short name. For slot B on a surface the name is still "", so
     * the result is just "Surface ".
     */
    public String GetBoxCardString(cOptionCardIdentity.eOCType OCType)
    {
        return this.mBoxString + GetCardName(OCType);
    }

    /**
     * As in the other switch-based slot getters, a null OCType throws; "" is the fallback only for
     * other enum values.
     */
    public String GetCardName(cOptionCardIdentity.eOCType OCType)
    {
        switch (OCType)
        {
            case OCA:
                return this.mCardNameA;
            case OCB:
                return this.mCardNameB;
        }
        return "";
    }

    /**
     * Returns the name with the version suffix where the builder added one. After an unmatched RAB
     * type this is still "", because only the names are set then.
     */
    public String GetFullCardString(cOptionCardIdentity.eOCType OCType)
    {
        switch (OCType)
        {
            case OCA:
                return this.mCardStringA;
            case OCB:
                return this.mCardStringB;
        }
        return "";
    }

    /**
     * Stays "" for slots whose card never had a version formatted, such as not-fitted cards.
     */
    public String GetVersionString(cOptionCardIdentity.eOCType OCType)
    {
        switch (OCType)
        {
            case OCA:
                return this.mVersionStringA;
            case OCB:
                return this.mVersionStringB;
        }
        return "";
    }

    /**
     * Order matters: an unknown RAB type reports nothing fitted whatever the card enums hold, and
     * a RAB_LITE slot A counts only an ACE card, matching LiteAStrings. Otherwise any card other
     * than NOT_FITTED counts as fitted.
     */
    public boolean IsFitted(cOptionCardIdentity.eOCType OCType)
    {
        if (this.mRABType == cOptionCardIdentity.eRABType.RAB_UNKNOWN) {
            return false;
        }
        if ((this.mRABType == cOptionCardIdentity.eRABType.RAB_LITE) && (OCType == cOptionCardIdentity.eOCType.OCA)) {
            return this.mOptionCardA == cOptionCardIdentity.eOptionCard.ACE;
        }
        switch (OCType)
        {
            case OCA:
                return this.mOptionCardA != cOptionCardIdentity.eOptionCard.NOT_FITTED;
            case OCB:
                return this.mOptionCardB != cOptionCardIdentity.eOptionCard.NOT_FITTED;
        }
        return false;
    }

    /**
     * True for the seven listed card types; MINI_MULTI_OUT and any other value give false. It
     * looks only at slot A, regardless of box or RAB type.
     */
    public boolean IsSurfaceLinkA()
    {
        switch (this.mOptionCardA)
        {
            case ETHERSOUND:
            case ACE:
            case MADI:
            case UMAN:
            case DANTE:
            case ROCKNET:
            case WAVES:
                return true;
        }
        return false;
    }

    /**
     * Uses the same seven-card list as IsSurfaceLinkA, applied per slot. MINI_MULTI_OUT returns
     * false here even though IsOutputConfigurable accepts it.
     */
    public boolean HasInputs(cOptionCardIdentity.eOCType OCType)
    {
        switch (OCType)
        {
            case OCA:
                switch (this.mOptionCardA)
                {
                    case ETHERSOUND:
                    case ACE:
                    case MADI:
                    case UMAN:
                    case DANTE:
                    case ROCKNET:
                    case WAVES:
                        return true;
                }
                return false;
            case OCB:
                switch (this.mOptionCardB)
                {
                    case ETHERSOUND:
                    case ACE:
                    case MADI:
                    case UMAN:
                    case DANTE:
                    case ROCKNET:
                    case WAVES:
                        return true;
                }
                return false;
        }
        return false;
    }

    /**
     * Expanders never configure inputs. At index 0, an ACE in slot A counts only on a RAB2 board,
     * while an ACE in slot B always counts; at any nonzero index ACE counts in both slots.
     */
    public boolean IsInputConfigurable(cOptionCardIdentity.eOCType OCType)
    {
        if (this.mDRBoxType.IsExpander()) {
            return false;
        }
        if (this.mConditionalIndex == 0) {
            switch (OCType)
            {
                case OCA:
                    switch (this.mOptionCardA)
                    {
                        case ETHERSOUND:
                        case MADI:
                        case UMAN:
                        case DANTE:
                        case ROCKNET:
                        case WAVES:
                            return true;
                        case ACE:
                            // Mirrors the ACE rule in GetOCAFirstAssignableChannel and
                            // GetOCALastAssignableChannel, so a slot A ACE that isn't on RAB2 both
                            // reports not configurable and gets -1 assignable bounds.
                            if (this.mRABType == cOptionCardIdentity.eRABType.RAB2) {
                                return true;
                            }
                            return false;
                    }
                    return false;
                case OCB:
                    switch (this.mOptionCardB)
                    {
                        case ETHERSOUND:
                        case ACE:
                        case MADI:
                        case UMAN:
                        case DANTE:
                        case ROCKNET:
                        case WAVES:
                            return true;
                    }
                    return false;
            }
            return false;
        }
        switch (OCType)
        {
            case OCA:
                switch (this.mOptionCardA)
                {
                    case ETHERSOUND:
                    case ACE:
                    case MADI:
                    case UMAN:
                    case DANTE:
                    case ROCKNET:
                    case WAVES:
                        return true;
                }
                return false;
            case OCB:
                switch (this.mOptionCardB)
                {
                    case ETHERSOUND:
                    case ACE:
                    case MADI:
                    case UMAN:
                    case DANTE:
                    case ROCKNET:
                    case WAVES:
                        return true;
                }
                return false;
        }
        return false;
    }

    /**
     * Same rules as IsInputConfigurable, with MINI_MULTI_OUT added to every list.
     */
    public boolean IsOutputConfigurable(cOptionCardIdentity.eOCType OCType)
    {
        if (this.mDRBoxType.IsExpander()) {
            return false;
        }
        if (this.mConditionalIndex == 0) {
            switch (OCType)
            {
                case OCA:
                    switch (this.mOptionCardA)
                    {
                        case ETHERSOUND:
                        case MADI:
                        case MINI_MULTI_OUT:
                        case UMAN:
                        case DANTE:
                        case ROCKNET:
                        case WAVES:
                            return true;
                        case ACE:
                            if (this.mRABType == cOptionCardIdentity.eRABType.RAB2) {
                                return true;
                            }
                            return false;
                    }
                    return false;
                case OCB:
                    switch (this.mOptionCardB)
                    {
                        case ETHERSOUND:
                        case ACE:
                        case MADI:
                        case MINI_MULTI_OUT:
                        case UMAN:
                        case DANTE:
                        case ROCKNET:
                        case WAVES:
                            return true;
                    }
                    return false;
            }
            return false;
        }
        switch (OCType)
        {
            case OCA:
                switch (this.mOptionCardA)
                {
                    case ETHERSOUND:
                    case ACE:
                    case MADI:
                    case MINI_MULTI_OUT:
                    case UMAN:
                    case DANTE:
                    case ROCKNET:
                    case WAVES:
                        return true;
                }
                return false;
            case OCB:
                switch (this.mOptionCardB)
                {
                    case ETHERSOUND:
                    case ACE:
                    case MADI:
                    case MINI_MULTI_OUT:
                    case UMAN:
                    case DANTE:
                    case ROCKNET:
                    case WAVES:
                        return true;
                }
                return false;
        }
        return false;
    }

    /**
     * Instance wrapper that passes this object's card, index, box and RAB type to the static
     * helper for the slot; -1 means no assignable range.
     */
    public int GetFirstAssignableChannel(cOptionCardIdentity.eOCType OCType)
    {
        switch (OCType)
        {
            case OCA:
                return GetOCAFirstAssignableChannel(this.mOptionCardA, this.mConditionalIndex, this.mDRBoxType, this.mRABType);
            case OCB:
                return GetOCBFirstAssignableChannel(this.mOptionCardB, this.mConditionalIndex, this.mDRBoxType, this.mRABType);
        }
        return -1;
    }

    /**
     * At index 0, slot A listed cards start at 32, with ACE only on RAB2; at a nonzero index ACE
     * starts at 32 on any RAB type. MINI_MULTI_OUT starts at 0 in both branches; expanders and
     * unlisted cards give -1.
     */
    public static final int GetOCAFirstAssignableChannel(cOptionCardIdentity.eOptionCard OptionCardA, int ConditionalIndex, ciLiveIdentity.eDRBoxType DRBoxType, cOptionCardIdentity.eRABType RABType)
    {
        if (DRBoxType.IsExpander()) {
            return -1;
        }
        if (ConditionalIndex == 0) {
            switch (OptionCardA)
            {
                case ETHERSOUND:
                case MADI:
                case UMAN:
                case DANTE:
                case ROCKNET:
                case WAVES:
                    return 32;
                case ACE:
                    if (RABType == cOptionCardIdentity.eRABType.RAB2) {
                        return 32;
                    }
                    return -1;
                case MINI_MULTI_OUT:
                    return 0;
            }
            return -1;
        }
        switch (OptionCardA)
        {
            case ETHERSOUND:
            case ACE:
            case MADI:
            case UMAN:
            case DANTE:
            case ROCKNET:
            case WAVES:
                return 32;
            case MINI_MULTI_OUT:
                return 0;
        }
        return -1;
    }

    /**
     * Slot B starts at 0 for every listed card in both index branches, so the index makes no
     * difference to the result; only the expander check and the card type do.
     */
    public static final int GetOCBFirstAssignableChannel(cOptionCardIdentity.eOptionCard OptionCardB, int ConditionalIndex, ciLiveIdentity.eDRBoxType DRBoxType, cOptionCardIdentity.eRABType RABType)
    {
        if (DRBoxType.IsExpander()) {
            return -1;
        }
        if (ConditionalIndex == 0) {
            switch (OptionCardB)
            {
                case ETHERSOUND:
                case ACE:
                case MADI:
                case MINI_MULTI_OUT:
                case UMAN:
                case DANTE:
                case ROCKNET:
                case WAVES:
                    return 0;
            }
            return -1;
        }
        switch (OptionCardB)
        {
            case ETHERSOUND:
            case ACE:
            case MADI:
            case MINI_MULTI_OUT:
            case UMAN:
            case DANTE:
            case ROCKNET:
            case WAVES:
                return 0;
        }
        return -1;
    }

    /**
     * Paired with GetFirstAssignableChannel; a -1 from either marks the slot as having no
     * assignable range.
     */
    public int GetLastAssignableChannel(cOptionCardIdentity.eOCType OCType)
    {
        switch (OCType)
        {
            case OCA:
                return GetOCALastAssignableChannel(this.mOptionCardA, this.mConditionalIndex, this.mDRBoxType, this.mRABType);
            case OCB:
                return GetOCBLastAssignableChannel(this.mOptionCardB, this.mConditionalIndex, this.mDRBoxType, this.mRABType);
        }
        return -1;
    }

    /**
     * At index 0, slot A listed cards other than MINI_MULTI_OUT end at 61, which pairs with the
     * first-channel helper to give 32 to 61; at a nonzero index they end at 63. MINI_MULTI_OUT
     * ends at 55 in both branches, so its range is 0 to 55.
     */
    public static final int GetOCALastAssignableChannel(cOptionCardIdentity.eOptionCard OptionCardA, int ConditionalIndex, ciLiveIdentity.eDRBoxType DRBoxType, cOptionCardIdentity.eRABType RABType)
    {
        if (DRBoxType.IsExpander()) {
            return -1;
        }
        if (ConditionalIndex == 0) {
            switch (OptionCardA)
            {
                case ETHERSOUND:
                case MADI:
                case UMAN:
                case DANTE:
                case ROCKNET:
                case WAVES:
                    return 61;
                case ACE:
                    if (RABType == cOptionCardIdentity.eRABType.RAB2) {
                        return 61;
                    }
                    return -1;
                case MINI_MULTI_OUT:
                    return 55;
            }
            return -1;
        }
        switch (OptionCardA)
        {
            case ETHERSOUND:
            case ACE:
            case MADI:
            case UMAN:
            case DANTE:
            case ROCKNET:
            case WAVES:
                return 63;
            case MINI_MULTI_OUT:
                return 55;
        }
        return -1;
    }

    /**
     * Both index branches return the same values: 63 for the listed cards and 55 for
     * MINI_MULTI_OUT, giving slot B a range of 0 to 63 or 0 to 55.
     */
    public static final int GetOCBLastAssignableChannel(cOptionCardIdentity.eOptionCard OptionCardB, int ConditionalIndex, ciLiveIdentity.eDRBoxType DRBoxType, cOptionCardIdentity.eRABType RABType)
    {
        if (DRBoxType.IsExpander()) {
            return -1;
        }
        if (ConditionalIndex == 0) {
            switch (OptionCardB)
            {
                case ETHERSOUND:
                case ACE:
                case MADI:
                case UMAN:
                case DANTE:
                case ROCKNET:
                case WAVES:
                    return 63;
                case MINI_MULTI_OUT:
                    return 55;
            }
            return -1;
        }
        switch (OptionCardB)
        {
            case ETHERSOUND:
            case ACE:
            case MADI:
            case UMAN:
            case DANTE:
            case ROCKNET:
            case WAVES:
                return 63;
            case MINI_MULTI_OUT:
                return 55;
        }
        return -1;
    }

    /**
     * Sourceable bounds differ from assignable ones: for slot A the ACE card is not restricted to
     * RAB2.
     */
    public int GetFirstSourceableChannel(cOptionCardIdentity.eOCType OCType)
    {
        switch (OCType)
        {
            case OCA:
                return GetOCAFirstSourceableChannel(this.mOptionCardA, this.mConditionalIndex, this.mDRBoxType, this.mRABType);
            case OCB:
                return GetOCBFirstSourceableChannel(this.mOptionCardB, this.mConditionalIndex, this.mDRBoxType, this.mRABType);
        }
        return -1;
    }

    /**
     * At index 0, slot A listed cards, including ACE on any RAB type, start at 32. At a nonzero
     * index they start at 0, so the sourceable range widens to 0 to 63 while the assignable range
     * stays 32 to 63.
     */
    public static final int GetOCAFirstSourceableChannel(cOptionCardIdentity.eOptionCard OptionCardA, int ConditionalIndex, ciLiveIdentity.eDRBoxType DRBoxType, cOptionCardIdentity.eRABType RABType)
    {
        if (DRBoxType.IsExpander()) {
            return -1;
        }
        if (ConditionalIndex == 0) {
            switch (OptionCardA)
            {
                case ETHERSOUND:
                case ACE:
                case MADI:
                case UMAN:
                case DANTE:
                case ROCKNET:
                case WAVES:
                    return 32;
                case MINI_MULTI_OUT:
                    return 0;
            }
            return -1;
        }
        switch (OptionCardA)
        {
            case ETHERSOUND:
            case ACE:
            case MADI:
            case UMAN:
            case DANTE:
            case ROCKNET:
            case WAVES:
                return 0;
            case MINI_MULTI_OUT:
                return 0;
        }
        return -1;
    }

    /**
     * The slot B sourceable start matches its assignable start: 0 for every listed card, and -1
     * for expanders and unlisted cards.
     */
    public static final int GetOCBFirstSourceableChannel(cOptionCardIdentity.eOptionCard OptionCardB, int ConditionalIndex, ciLiveIdentity.eDRBoxType DRBoxType, cOptionCardIdentity.eRABType RABType)
    {
        if (DRBoxType.IsExpander()) {
            return -1;
        }
        if (ConditionalIndex == 0) {
            switch (OptionCardB)
            {
                case ETHERSOUND:
                case ACE:
                case MADI:
                case MINI_MULTI_OUT:
                case UMAN:
                case DANTE:
                case ROCKNET:
                case WAVES:
                    return 0;
            }
            return -1;
        }
        switch (OptionCardB)
        {
            case ETHERSOUND:
            case ACE:
            case MADI:
            case MINI_MULTI_OUT:
            case UMAN:
            case DANTE:
            case ROCKNET:
            case WAVES:
                return 0;
        }
        return -1;
    }

    /**
     * Wrapper like the others; -1 again marks no range.
     */
    public int GetLastSourceableChannel(cOptionCardIdentity.eOCType OCType)
    {
        switch (OCType)
        {
            case OCA:
                return GetOCALastSourceableChannel(this.mOptionCardA, this.mConditionalIndex, this.mDRBoxType, this.mRABType);
            case OCB:
                return GetOCBLastSourceableChannel(this.mOptionCardB, this.mConditionalIndex, this.mDRBoxType, this.mRABType);
        }
        return -1;
    }

    /**
     * At index 0, slot A listed cards other than MINI_MULTI_OUT end at 61, giving 32 to 61; at a
     * nonzero index they end at 63, giving 0 to 63. MINI_MULTI_OUT covers 0 to 55 in both
     * branches.
     */
    public static final int GetOCALastSourceableChannel(cOptionCardIdentity.eOptionCard OptionCardA, int ConditionalIndex, ciLiveIdentity.eDRBoxType DRBoxType, cOptionCardIdentity.eRABType RABType)
    {
        if (DRBoxType.IsExpander()) {
            return -1;
        }
        if (ConditionalIndex == 0) {
            switch (OptionCardA)
            {
                case ETHERSOUND:
                case ACE:
                case MADI:
                case UMAN:
                case DANTE:
                case ROCKNET:
                case WAVES:
                    return 61;
                case MINI_MULTI_OUT:
                    return 55;
            }
            return -1;
        }
        switch (OptionCardA)
        {
            case ETHERSOUND:
            case ACE:
            case MADI:
            case UMAN:
            case DANTE:
            case ROCKNET:
            case WAVES:
                return 63;
            case MINI_MULTI_OUT:
                return 55;
        }
        return -1;
    }

    /**
     * Returns the same values as GetOCBLastAssignableChannel in both index branches.
     */
    public static final int GetOCBLastSourceableChannel(cOptionCardIdentity.eOptionCard OptionCardB, int ConditionalIndex, ciLiveIdentity.eDRBoxType DRBoxType, cOptionCardIdentity.eRABType RABType)
    {
        if (DRBoxType.IsExpander()) {
            return -1;
        }
        if (ConditionalIndex == 0) {
            switch (OptionCardB)
            {
                case ETHERSOUND:
                case ACE:
                case MADI:
                case UMAN:
                case DANTE:
                case ROCKNET:
                case WAVES:
                    return 63;
                case MINI_MULTI_OUT:
                    return 55;
            }
            return -1;
        }
        switch (OptionCardB)
        {
            case ETHERSOUND:
            case ACE:
            case MADI:
            case UMAN:
            case DANTE:
            case ROCKNET:
            case WAVES:
                return 63;
            case MINI_MULTI_OUT:
                return 55;
        }
        return -1;
    }
}
