/*
 * Names sockets for a single box type and registers a prototype under that type's key when the
 * class loads. Inputs are valid below 16 and outputs from 48 through 71. A name is the card letter
 * from socket/8 plus a 1-based port from socket%8, and the port is halved for digital sockets.
 */
package com.galderex.ilive;

import com.galderex.ilive.ciLiveIdentity.eDRBoxType;

public class cSocketNamerxDR16 extends cSocketNamer {
    private static final int NUMBER_OF_SOCKETS_PER_CARD = 8;
    private static final int MAX_IP_SOCKET = 16;
    private static final int START_OP_SOCKETS = 48;
    private static final int MAX_OP_SOCKET = 72;
    
    private static final eDRBoxType DR_BOX_TYPE = eDRBoxType.DRBOX_TYPE_XDR16_IDENT;
    
    static {
        cSocketNamerFactory.GetInstance().RegisterClass(GenerateStringIDKey(DR_BOX_TYPE),
                                                        new cSocketNamerxDR16());
    }
    
    public cSocketNamer CreateSocketNamer() {
        return new cSocketNamerxDR16();
    }
    
    /**
     * The input and output ranges do not overlap, so socket 50 is valid as an output only and
     * socket 10 as an input only.
     */
    public boolean IsSocketValid(int Socket, boolean IsInput) {
        if (IsInput) {
            if (Socket < MAX_IP_SOCKET) {
                return true;
            }
            
        } else {
            if (START_OP_SOCKETS <= Socket &&
                Socket < MAX_OP_SOCKET) {
                return true;
            }
        }
        
        return false;
    }
    
    public String GetNameForSocket(int Socket, boolean IsInput, boolean IsDigital) {
        // The slot is used directly here, with no remapping through a card map.
        int Slot = Socket / NUMBER_OF_SOCKETS_PER_CARD;
        int Port = Socket % NUMBER_OF_SOCKETS_PER_CARD;
        
        if (IsDigital) {
            Port /= 2;
        }
        
        // For example, socket 50 gives slot 6 and port 2, which is "G3"; as a digital socket the
        // port halves to 1, which is "G2".
        return new String("" + (char)('A' + Slot) + "" + (Port + 1));
    }
}
