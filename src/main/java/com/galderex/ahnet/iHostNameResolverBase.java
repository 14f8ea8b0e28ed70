/*
 * Declares host-name to IP lookup, found-unit list reset, and stopping or starting unit finder
 * transmission.
 */
package com.galderex.ahnet;

import java.net.InetAddress;

public interface iHostNameResolverBase {
    
    
    InetAddress GetIPAddressFromHostName(String HostName);
    
    void ResetFoundUnitListenerLists();
    
    void StopUnitFindersTX();
    void StartUnitFindersTX();
    
    

}
