package com.galderex.ilive;

/**
 * Names iDR10 sockets by slot letter and port number.
 */
public class cSocketNameriDR10 extends cSocketNamer
{
    @Override
    public cSocketNamer CreateSocketNamer()
    {
        return new cSocketNameriDR10();
    }

    @Override
    public String GetNameForSocket(int SocketNumber, boolean IsInput, boolean IsDigital)
    {
        // socket numbers are absolute over all cards, so first work out which card this socket belongs to.
        // and the local socket number for the socket on the particular card
        int CardIndex = SocketNumber / NUMBER_OF_SOCKETS_PER_CARD;
        // e.g. socket 10 gives card 1 and local socket 2, named "B3".
        int LocalSocketNumber = SocketNumber % NUMBER_OF_SOCKETS_PER_CARD;

        // Digital sockets come in pairs, so two local sockets share one port; e.g. local 5 becomes
        // port 3.
        if (IsDigital)
        {
            LocalSocketNumber /= 2;
        }
        String SocketName;

        // names are a slot letter starting at "A" followed by a port number starting at "1"
        SocketName = "" + (char) ('A' + CardIndex) + "" + (LocalSocketNumber + 1);

        return SocketName;
    }

    private static final int NUMBER_OF_SOCKETS_PER_CARD = 8;
    private static final ciLiveIdentity.eDRBoxType DR_BOX_TYPE=ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR10_IDENT;


    static
    {
       cSocketNamerFactory.GetInstance().RegisterClass(GenerateStringIDKey(DR_BOX_TYPE), new cSocketNameriDR10());
    }
}
