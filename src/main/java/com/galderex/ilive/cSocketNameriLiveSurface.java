/*
 * Builds a socket label from a slot letter and a 1-based port number for four box types, and
 * registers one prototype instance under each type's key when the class loads. The card comes from
 * the socket index divided by eight, and the slot is then remapped through the surface card map
 * before it is turned into a letter.
 */
package com.galderex.ilive;

import com.galderex.ilive.ciLiveIdentity.eDRBoxType;

public class cSocketNameriLiveSurface extends cSocketNamer {
    private static final int NUMBER_OF_SOCKETS_PER_CARD = 8;

    private static final eDRBoxType[] DR_BOX_TYPES = {
        eDRBoxType.DRBOX_TYPE_ILIVE_112_IDENT, 
        eDRBoxType.DRBOX_TYPE_ILIVE_144_IDENT,
        eDRBoxType.DRBOX_TYPE_ILIVE_176_IDENT,
        eDRBoxType.DRBOX_TYPE_ILIVE_80_IDENT
    };
    
    static {
        // Each box type gets its own fresh prototype.
        for (int i = 0; i < DR_BOX_TYPES.length; i++) {
            cSocketNamerFactory.GetInstance().RegisterClass(GenerateStringIDKey(DR_BOX_TYPES[i]), 
                                                            new cSocketNameriLiveSurface());
        }
    }

    public cSocketNamer CreateSocketNamer() {
        return new cSocketNameriLiveSurface();
    }
    
    public String GetNameForSocket(int Socket, boolean IsInput, boolean IsDigital) {
        int Slot = Socket / NUMBER_OF_SOCKETS_PER_CARD;
        // For example, socket 19 gives card 2 and then SURFACE_CARD_MAP[2]; a card past the map's
        // end throws ArrayIndexOutOfBoundsException.
        Slot = cCardManager.SURFACE_CARD_MAP[Slot];
        
        int Port = Socket % NUMBER_OF_SOCKETS_PER_CARD;
        
        if (IsDigital) {
            // Digital sockets pair up, so port 5 becomes 2 and is labelled 3.
            Port /= 2;
        }
        
        return new String("" + (char)('A' + Slot) + "" + (Port + 1));
    }
}
