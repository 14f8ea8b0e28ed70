/*
 * Declares host-name callbacks for lost-comms handling and a version string accessor.
 */
package com.galderex.ahnet;

public interface iAHNetParent {

    boolean ConnectionThreadLostCommsSoBanHostName(String HostName);
    boolean ConnectionThreadClosedFromLostComms(String HostName);


//    Gets the version string.

    String GetVersion();
}
