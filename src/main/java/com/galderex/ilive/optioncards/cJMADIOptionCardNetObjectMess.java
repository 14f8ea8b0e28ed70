package com.galderex.ilive.optioncards;

public class cJMADIOptionCardNetObjectMess
{
//  Number of input routing groups
    public static final int NUMBER_OF_INPUT_ROUTING_GROUPS         = 8;
    /**
     * This value is declared here but not used by the MADI net object, which always works with
     * eight groups.
     */
    public static final int NUMBER_OF_INPUT_ROUTING_GROUPS_EXPANDER= 6;
    
//  Default port
    public static final int M_J_MADI_DEFAULT_PORT	        = 0x8000;

//  Status
    public static final int M_J_MADI_STATUS                 = 0x8001;

//  Config
    public static final int M_J_MADI_CONFIG                 = 0x8002;

//  Input routing byte
    public static final int M_J_MADI_INPUT_ROUTING_BYTE     = 0x8003;

//  Sync source
    public static final int M_J_MADI_SYNC_SOURCE            = 0x8004;

// Base method number for the input group routing items
    public static final int M_J_MADI_IP_GROUP_ROUTE_ITEM    = 0x8005;    

//  Aux BNC mode
    public static final int M_J_MADI_AUX_BNC                = M_J_MADI_IP_GROUP_ROUTE_ITEM 
                                                            + NUMBER_OF_INPUT_ROUTING_GROUPS; // + 8

//  Redundant link
    public static final int M_J_MADI_REDUNDANT_LINK         = M_J_MADI_AUX_BNC  + 1;    

//  Number of parameters
    public static final int J_MADI_OPTION_CARD_NUMBER_OF_PARAMS= M_J_MADI_REDUNDANT_LINK + 1 - M_J_MADI_DEFAULT_PORT; 
}
