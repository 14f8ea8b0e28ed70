package com.galderex.ilive;

/**
 * iDR64 inputs are sockets 0 to 63, outputs 48 to 79, so the two ranges overlap at 48 to 63.
 */
public class cSocketNameriDR64 extends cSocketNamer
{
    @Override
    public cSocketNamer CreateSocketNamer()
    {
        return new cSocketNameriDR64();
    }

    private static final int NUMBER_OF_SOCKETS_PER_CARD = 8;
    private static final int MAX_IP_SOCKET = 64;
    private static final int START_OP_SOCKETS = 48;
    /**
     * 48 + 32 = 80, giving four output cards, sockets 48 to 79.
     */
    private static final int MAX_OP_SOCKET = START_OP_SOCKETS + 32;
    private static final int START_OUTPUT_SLOT_NUMBER = 6;

    private static final ciLiveIdentity.eDRBoxType DR_BOX_TYPE = ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR64_IDENT;

    static
    {
       cSocketNamerFactory.GetInstance().RegisterClass(GenerateStringIDKey(DR_BOX_TYPE), new cSocketNameriDR64());
    }
    
    @Override
    public boolean IsSocketValid(int SocketNumber, boolean IsInput)
    {
        if (IsInput)
        {
            // No lower bound is checked, so negative numbers pass.
            return (SocketNumber < MAX_IP_SOCKET);
        }
        else
        {
            return (START_OP_SOCKETS <= SocketNumber && SocketNumber < MAX_OP_SOCKET);
        }
    }

    @Override
    public String GetNameForSocket(int SocketNumber, boolean IsInput, boolean IsDigital)
    {
        String SocketName;
        // socket numbers are absolute over all cards, so first work out which card this socket belongs to.
        // and the local socket number for the socket on the particular card
        int CardIndex = SocketNumber / NUMBER_OF_SOCKETS_PER_CARD;
        // e.g. socket 60 gives card 7 and local socket 4, named "H5"; the digital flag is not
        // used.
        int LocalSocketNumber = SocketNumber % NUMBER_OF_SOCKETS_PER_CARD;

        if (IsInput)
        {
            // names are a slot letter starting at "A" followed by a port number starting at "1"
            SocketName = "" + (char) ('A' + CardIndex) + "" + (LocalSocketNumber + 1);
        }
        else
        {
            // outputs are named the same way as inputs
            SocketName = "" + (char) ('A' + CardIndex) + "" + (LocalSocketNumber + 1);
        }
        return SocketName;
    }
}
