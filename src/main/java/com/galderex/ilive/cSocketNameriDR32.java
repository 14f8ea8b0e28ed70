package com.galderex.ilive;

/**
 * iDR32 inputs are sockets 0 to 31, outputs 48 to 71.
 */
public class cSocketNameriDR32 extends cSocketNamer
{
    @Override
    public cSocketNamer CreateSocketNamer()
    {
        return new cSocketNameriDR32();
    }

    private static final int NUMBER_OF_SOCKETS_PER_CARD = 8;
    private static final int MAX_IP_SOCKET = 32;
    private static final int START_OP_SOCKETS = 48;
    /**
     * 48 + 24 = 72, so outputs are sockets 48 to 71 over three cards.
     */
    private static final int MAX_OP_SOCKET = START_OP_SOCKETS + 24;
    private static final ciLiveIdentity.eDRBoxType DR_BOX_TYPE = ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR32_IDENT;

    static
    {
       cSocketNamerFactory.GetInstance().RegisterClass(GenerateStringIDKey(DR_BOX_TYPE), new cSocketNameriDR32());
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
        // socket numbers are absolute over all cards, so first work out which card this socket belongs to.
        // and the local socket number for the socket on the particular card
        int CardIndex = SocketNumber / NUMBER_OF_SOCKETS_PER_CARD;
        // e.g. socket 27 gives card 3 and local socket 3, named "D4"; the digital flag is not used
        // here.
        int LocalSocketNumber = SocketNumber % NUMBER_OF_SOCKETS_PER_CARD;


                
        String SocketName;

        // names are a slot letter starting at "A" followed by a port number starting at "1"
        SocketName = "" + (char) ('A' + CardIndex) + "" + (LocalSocketNumber + 1);

        return SocketName;
    }
}
