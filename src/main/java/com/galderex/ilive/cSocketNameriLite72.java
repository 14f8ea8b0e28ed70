/*
 * Names sockets for a single iLite box type, registering a prototype with the factory when the
 * class initializes. Eight inputs and eight outputs, numbered 0 to 7, are valid. Input n is named
 * A followed by n+1 and output n is B followed by n+1, e.g. output 3 gives B4.
 */
package com.galderex.ilive;

public class cSocketNameriLite72 extends cSocketNamer
{

    @Override
    public cSocketNamer CreateSocketNamer()
    {
        return new cSocketNameriLite72();
    }

    private static final int NUMBER_OF_SOCKETS_PER_CARD = 8;


    private static final ciLiveIdentity.eDRBoxType[] DR_BOX_TYPES =
    {
        ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_72_IDENT
    };


    static
    {
        for (int i = 0; i < DR_BOX_TYPES.length; i++)
        {
            cSocketNamerFactory.GetInstance().RegisterClass(GenerateStringIDKey(DR_BOX_TYPES[i]), new cSocketNameriLite72());
        }
    }

    @Override
    public boolean IsSocketValid(int SocketNumber, boolean IsInput)
    {
        if (IsInput)
        {
            // Both directions use the same eight-socket limit.
            return (SocketNumber < NUMBER_OF_SOCKETS_PER_CARD);
        }
        else
        {
            return (SocketNumber < NUMBER_OF_SOCKETS_PER_CARD);
        }
    }

    @Override
    public String GetNameForSocket(int SocketNumber, boolean IsInput, boolean IsDigital)
    {
        boolean Valid = false;
        char Slot='A';
        if (IsInput)
        {
            // inputs are on slot "A", outputs on slot "B"; ports start at "1"
            if (SocketNumber < 8)
            {
                Slot ='A';
                Valid = true;
            }
        }
        else
        {
            if (SocketNumber < 8)
            {
                Slot = 'B';
                Valid = true;
            }
        }
        
        if(Valid)
        {
            // No modulo is applied, since valid numbers are already below 8; IsDigital is ignored.
            return new String("" + Slot + "" + (SocketNumber+1));
        }
        else
        {
            // Socket 8 or above in either direction gets the invalid marker.
            return new String(cSocketNamer.INVALID_SOCKET_STRING);
        }
    }

}
