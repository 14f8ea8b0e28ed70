/*
 * Names sockets for one iLite box type, registering a prototype with the factory from its static
 * initializer under that type's ordinal key. Inputs 0 to 15 and outputs 0 to 11 are valid. A name
 * is a slot letter followed by the socket number modulo 8 plus one, so input 9 gives C2 and output
 * 10 gives D3.
 */
package com.galderex.ilive;

public class cSocketNameriLite112 extends cSocketNamer
{

    @Override
    public cSocketNamer CreateSocketNamer()
    {
        return new cSocketNameriLite112();
    }

    private static final int NUMBER_OF_SOCKETS_PER_CARD = 8;

    private static final int MAX_NUMBER_OUTPUT_SOCKETS = 12;
    private static final int MAX_NUMBER_INPUT_SOCKETS = 16;


    private static final ciLiveIdentity.eDRBoxType[] DR_BOX_TYPES =
    {
        ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_112_IDENT
    };


    static
    {
        // The array lets several box types share this namer; it holds one.
        for (int i = 0; i < DR_BOX_TYPES.length; i++)
        {
            cSocketNamerFactory.GetInstance().RegisterClass(GenerateStringIDKey(DR_BOX_TYPES[i]), new cSocketNameriLite112());
        }
    }

    @Override
    public boolean IsSocketValid(int SocketNumber, boolean IsInput)
    {
        if (IsInput)
        {
            return (SocketNumber < MAX_NUMBER_INPUT_SOCKETS);
        }
        else
        {
            return (SocketNumber < MAX_NUMBER_OUTPUT_SOCKETS);
        }
    }

    @Override
    public String GetNameForSocket(int SocketNumber, boolean IsInput, boolean IsDigital)
    {
        boolean Valid = false;
        char Slot='A';
        if (IsInput)
        {
            // inputs are on slots "A" and "C", outputs on slots "B" and "D"; ports start at "1"
            if (SocketNumber < 8)
            {
                Slot ='A';
                Valid = true;
            }
            else if (SocketNumber < 16)
            {
                Slot='C';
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
            else if (SocketNumber < 12)
            {
               Slot = 'D';
               Valid = true;
            }
        }
        
        // The modulo maps the second slot's sockets back to ports 1 to 8, e.g. input 13 gives 5,
        // then C6.
        int PortNumber =SocketNumber % 8;
        
        if(Valid)
        {
            return new String("" + Slot + "" + (PortNumber+1));
        }
        else
        {
            // Input 16 or output 12 reaches here; IsDigital never affects the name.
            return new String(cSocketNamer.INVALID_SOCKET_STRING);
        }
    }

}
