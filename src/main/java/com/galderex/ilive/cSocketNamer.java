/*
 * Abstract socket namer: subclasses supply a fresh instance and a name for each socket. The
 * default validity check accepts every number, and factory keys are a box type's ordinal written
 * as text.
 */
package com.galderex.ilive;

public abstract class cSocketNamer 
{
    public abstract cSocketNamer CreateSocketNamer();
    
    public boolean IsSocketValid(int SocketNumber, boolean IsInput)
    {
        return true;
    }
    
    public abstract String GetNameForSocket(int SocketNumber, boolean IsInput, boolean IsDigital);
    
    public static final String INVALID_SOCKET_STRING = "-X-";
    
    public static String GenerateStringIDKey(ciLiveIdentity.eDRBoxType BoxType)
    {
        String Key = Integer.toString(BoxType.ordinal());
        return Key;
    }
}
