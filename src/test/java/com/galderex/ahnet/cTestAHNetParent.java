package com.galderex.ahnet;

import java.net.InetAddress;

/**
 * The parent and host-name resolver that a test's own cAHNet is given: no lost-comms ban, no
 * resolving (callers name hosts by address), no unit finders.
 */
public class cTestAHNetParent implements iAHNetParent, iHostNameResolverBase
{
  public boolean ConnectionThreadLostCommsSoBanHostName(String HostName) { return false; }
  public boolean ConnectionThreadClosedFromLostComms(String HostName) { return false; }
  public String GetVersion() { return "test"; }
  public InetAddress GetIPAddressFromHostName(String HostName) { return null; }
  public void ResetFoundUnitListenerLists() {}
  public void StopUnitFindersTX() {}
  public void StartUnitFindersTX() {}
}
