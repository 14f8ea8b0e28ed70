package com.galderex.ilive.optioncards;

/**
 * Messages that need to be referenced outside of NetObjectClass
 */
public class cEthersoundCardNetObjectMess
{
    // Set default upstream port
    public static final int M_SET_DEFAULT_UPSTREAM			    = 0x8000;   
    
    // Set default downstream port
    public static final int M_SET_DEFAULT_DOWNSTREAM		    = 0x8001;
    
    //  Number of parameters
    public static final int NUMBER_OF_ETHERSOUND_OPTIONCARD_PARAMS   = 2;

}
