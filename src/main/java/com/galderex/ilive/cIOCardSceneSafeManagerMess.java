package com.galderex.ilive;

/**
 * Message method numbers and parameter count for IO card scene-safe objects.
 */
public class cIOCardSceneSafeManagerMess {
    //-- Definitions
    public static final int MAXIMUM_NUMBER_OF_IO_PORTS = 80;

    //-- Methods - message handlers
    public static final int M_IO_CARD_SCENESAFE_START =                 32768;
    //-- New Methods - message handlers
    public static final int M_IO_CARD_SCENESAFE_RESET_ALL =             32848;

    //-- Number of parameters
    public static final int IO_CARD_SCENESAFE_MANAGER_NUMBER_OF_PARAMETERS =    81;

}
