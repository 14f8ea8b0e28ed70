/*
 * Builds a plain-text hardware configuration report for support use from the discovery objects
 * held by an iLiveManager. AnalyzeHardwareConfiguration is the public entry point: it creates one
 * StringBuffer and passes it to two private helpers, one for the surface and one for each mix
 * rack. The units are written in a fixed order: the surface, the master mix rack, any slaves, then
 * expander 1 and expander 2. Each helper reads a unit's identity, connection state, board and
 * option card ids, card slots and settings objects, and appends labelled lines ending in EL. The
 * helpers write a text line for a null discovery object, card manager or settings object instead
 * of leaving it out.
 */
package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;

import java.util.ArrayList;
import java.util.Iterator;

/*************************************************************************
 * Used to extract hardware configuration data captured by different parts of the iLive SDK
 * and build a complete system hardware configuration in readable format
 * for debug / support purposes
 *************************************************************************/
public class cHardwareConfigurationAnalyzer 
{
    /**
     * Line ending appended after every report line; it also replaces "\n" in the text of the
     * network and multicast settings, so those lines use the same ending. It is static and not
     * final, so changing it affects every later report.
     */
    protected static String EL = "\r\n";
    /**
     * Returns the whole report as one string. DateTime is put into the header exactly as given,
     * with no parsing or formatting.
     */
    public static final String AnalyzeHardwareConfiguration(iLiveManager LiveManager, String DateTime)
    {
        // The header is followed by two EL values, which leaves one blank line before the surface
        // block.
        StringBuffer Configuration = new StringBuffer("Hardware Configuration: V1.94 " + DateTime + EL + EL);

        // Handle the surface 
        cDL5000DiscoveryObject DL5000DiscoveryObject = LiveManager.GetDL5000DiscoveryObject();
        
        // The START and END markers bracket the surface block even when the surface object is
        // null, in which case only one line sits between them.
        Configuration.append("--Surface Details START--" + EL);
        ExtractDL5000DiscoveryObjectDetails(DL5000DiscoveryObject, Configuration);
        Configuration.append("--Surface Details END--" + EL + EL);        
  
        // Handle the master mix rack and any slave mix rack(s)
        cStageBoxDiscoveryObject MasterStageBoxDiscoveryObject = LiveManager.GetStageBoxDiscoveryObject();
        
        Configuration.append("--Mix Rack Details START--" + EL);
        Configuration.append("Master Mix Rack" + EL);
        // The master object is passed in even when null; the helper then writes
        // "StageBoxDiscoveryObject == null" in its place.
        ExtractStageBoxDiscoveryObjectDetails(MasterStageBoxDiscoveryObject, Configuration);
        
        // If there are no slaves, only this heading line is written.
        Configuration.append(EL + "Slave Mix Racks: " + EL);
        // Each slave block follows the previous one directly, with no label or blank line between
        // them.
        Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = LiveManager.GetSlaveStageBoxDiscoveryObjects();
        while (StageBoxDiscoveryObjects.hasNext())
        {
            ExtractStageBoxDiscoveryObjectDetails(StageBoxDiscoveryObjects.next(), Configuration);
        }
        
        //Any expander mix rack(s)
        Configuration.append(EL + "Expanders: " + EL);
        
        // A missing expander is reported here with an "is not present" line, rather than by the
        // helper's null line as for the master.
        cStageBoxDiscoveryObject Expander1 = LiveManager.GetExpander1();
        
        // For a null expander no details are written, only the one line naming the expander type.
        if (Expander1 == null)
        {
            Configuration.append(ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 + " is not present" + EL);
        }
        else
        {
            Configuration.append(ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 + " Details:" + EL);
            ExtractStageBoxDiscoveryObjectDetails(Expander1, Configuration);
        }

        // Handled the same way as expander 1, except that a leading EL separates it from expander
        // 1's block.
        cStageBoxDiscoveryObject Expander2 = LiveManager.GetExpander2();
        
        if (Expander2 == null)
        {
            Configuration.append(EL + ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 + " is not present" + EL);
        }
        else
        {
            Configuration.append(EL + ciLiveIdentity.eExpanderMixRackType.EXPANDER_2 + " Details:" + EL);
            ExtractStageBoxDiscoveryObjectDetails(Expander2, Configuration);
        }

        
        // The report ends on this marker line without a trailing blank line.
        Configuration.append("--Mix Rack Details END--" + EL);        
      
        return Configuration.toString();
    }
    
    
    /**
     * Appends the surface's details to the caller's buffer and returns nothing, so the caller
     * controls what surrounds the block.
     */
    private static void ExtractDL5000DiscoveryObjectDetails( cDL5000DiscoveryObject DL5000DiscoveryObject, StringBuffer Configuration)
    {
        // For a null surface, one line is written and every later step is skipped.
        if (DL5000DiscoveryObject == null)
        {
            Configuration.append("DL5000DiscoveryObject == null" + EL);
            
            return;
        }

        // Connection status and error code are written only when the unit is not connected; a
        // connected surface gets a single line.
        if (DL5000DiscoveryObject.GetIsUnitConnected()==false)
        {
            Configuration.append("Surface is not connected." + EL);
            Configuration.append("eConnectionStatus: " + DL5000DiscoveryObject.GetConnectionStatus() + EL);
            Configuration.append("eConnectionErrorCode: " + DL5000DiscoveryObject.GetConnectionErrorCode() + EL);
        }
        else
        {
            Configuration.append("Surface is connected." + EL);
        }
        
        // Extract RAB & Option Card Data from the card manager
        cCardManager SurfaceCardManager = DL5000DiscoveryObject.GetCardManager();
        // Stays null when there is no card manager, and then the defaults below are used.
        cRemoteAudioCard DL5000RemoteAudioCard = null;
        
        if (SurfaceCardManager!= null)
        {
           DL5000RemoteAudioCard = SurfaceCardManager.GetRemoteAudioCard();
        }
  
        // Zero ids are still passed to the description lookups, so a surface without a remote
        // audio card shows the description for id 0.
        int DL5000RABId = 0;
        int DL5000OCAId = 0;
        int DL5000OCBId = 0;
        
        // A version of -1 fails the "> 0" tests below, so a missing remote audio card shows both
        // remote options as "(Not Fitted)".
        int DL5000RemoteAVersion = -1;
        int DL5000RemoteBVersion = -1;
        
        if (DL5000RemoteAudioCard != null)
        {
            DL5000RABId = DL5000RemoteAudioCard.mRABId;
            DL5000OCAId = DL5000RemoteAudioCard.mOptionCardAId;
            DL5000OCBId = DL5000RemoteAudioCard.mOptionCardBId;  
            
            DL5000RemoteAVersion = DL5000RemoteAudioCard.mOptionCardAVersion ;
            DL5000RemoteBVersion = DL5000RemoteAudioCard.mOptionCardBVersion;
        }
        
        Configuration.append("Unit Name: " + DL5000DiscoveryObject.GetUnitName() + EL);
        Configuration.append("Host Name: " + DL5000DiscoveryObject.GetHostName() + EL);
        // The IP address is held as an int and turned into dotted text by the shared utility
        // method.
        Configuration.append("IP Address: " + cUtilityMethods.ConvertIntToDotedIPAdress(DL5000DiscoveryObject.GetIPAddress()) + EL);
        
        Configuration.append("DRBoxTypeString: " + DL5000DiscoveryObject.GetDRBoxTypeString() + EL);
        Configuration.append("eDRBoxType: " + DL5000DiscoveryObject.GetDRBoxType() + EL);
        
        // Without a version wrapper, the text "Version not determined" is written in place of a
        // version string.
        if (DL5000DiscoveryObject.GetVersionWrapper()!= null)
        {
            Configuration.append("Software: " + DL5000DiscoveryObject.GetVersionWrapper().GetVersionString() + EL); 
        }
        else
        {
            Configuration.append("Software: Version not determined" + EL);  
        }
        
        Configuration.append("CPU Board Id: " + cCardIdents.CardIdentDescription(DL5000DiscoveryObject.GetCPUBoardId()) + EL);
        Configuration.append("DSP Board Id: " + cCardIdents.CardIdentDescription(DL5000DiscoveryObject.GetDSPBoardId()) + EL);
        
        //BPL status values are shown as upper case hex strings
        Configuration.append("BPL Status 1: 0x" + Integer.toHexString(DL5000DiscoveryObject.GetBPLStatus1()).toUpperCase() + EL); 
        // Integer.toHexString treats a negative value as unsigned, so -1 prints as 0xFFFFFFFF and
        // 255 as 0xFF.
        Configuration.append("BPL Status 2: 0x" + Integer.toHexString(DL5000DiscoveryObject.GetBPLStatus2()).toUpperCase() + EL);  
        Configuration.append("BPL Status 3: 0x" + Integer.toHexString(DL5000DiscoveryObject.GetBPLStatus3()).toUpperCase() + EL);  
        
        Configuration.append("RAB Id: " + cCardIdents.CardIdentDescription(DL5000RABId) + EL); 
        
        // The fitted flag is printed exactly as returned, with no description lookup.
        Configuration.append("RAB Dars DaughterBboard Fitted: " + DL5000DiscoveryObject.DDBFitted() + EL);
       
        Configuration.append("Option Card A Id: " + cCardIdents.CardRabOptionDescription(DL5000OCAId) + EL); 
        
        // Only a positive version is shown, in upper-case hex: a version of 18 prints "(V12)".
        // Zero and -1 both print "(Not Fitted)", even when the card id above is non-zero.
        if (DL5000RemoteAVersion>0)
        {
            Configuration.append("Remote Option A: (V" + Integer.toHexString(DL5000RemoteAVersion).toUpperCase() + ")" + EL);
        }
        else
        {
            Configuration.append("Remote Option A: (Not Fitted)" + EL);
        }
        
        Configuration.append("Option Card B Id: " +  cCardIdents.CardRabOptionDescription(DL5000OCBId) + EL);
        
        if (DL5000RemoteBVersion>0)
        {
            Configuration.append("Remote Option B: (V" + Integer.toHexString(DL5000RemoteBVersion).toUpperCase() + ")" + EL);
        }
        else
        {
            Configuration.append("Remote Option B: (Not Fitted)" + EL);
        }

        // There are four outcomes: no card manager, no card list, an empty list, or one numbered
        // line per slot.
        if (SurfaceCardManager != null)
        {
            // Extract Card info from supplied card manager
            ArrayList<cCard> SurfaceCards = SurfaceCardManager.GetCards();
            
            if (SurfaceCards != null)
            {
               if (SurfaceCards.size()>0)
               {
                   Configuration.append("Number Of Surface Card slots: " + SurfaceCards.size() + EL);
                   
                   for (int i=0;i<SurfaceCards.size();i++)
                   {
                       // Slots are numbered from 1, so list index 0 prints as "Card 1".
                       Configuration.append("Card " + (i+1) + " = " +  cCardIdents.CardIdentDescription(SurfaceCards.get(i).GetCardIdent()) + EL);
                   }                  
               }
               else
               {
                   Configuration.append("No Surface variable card details" + EL);
               }
            }
            else
            {
                Configuration.append("SurfaceCards is NULL" + EL);
            }          
        }
        else
        {
            Configuration.append("SurfaceCardManager is NULL" + EL);
        }
       
        // Only the PSU1 sensor is reported for the surface; the mix rack helper reports both PSU1
        // and PSU2.
        Configuration.append("PSU1 Temperature Sensor Fitted: " + DL5000DiscoveryObject.GetIsPSU1TemperatureSensorFitted() + EL);    
        
        cNetworkConfigurationSettings NetworkConfigurationSettings = DL5000DiscoveryObject.GetNetworkConfigurationSettings();
        
        
        if (NetworkConfigurationSettings == null)
        {
            Configuration.append("NetworkConfigurationSettings is NULL" + EL);
        }
        else
        {
            // Any "\n" in the settings text becomes EL. No EL is added after it, so the next line
            // follows straight on from however the settings text ends.
            Configuration.append((NetworkConfigurationSettings.toString().replace("\n", EL)));
        }
        
        cMulticastSettings MulticastSettings = DL5000DiscoveryObject.GetMulticastSettings();
        
        if (MulticastSettings == null)
        {
            Configuration.append("MulticastSettings is NULL" + EL);
        }
        else
        {
            Configuration.append((MulticastSettings.toString().replace("\n", EL)));
        }
   
        // Written last in the surface block, after the network and multicast text.
        Configuration.append("Target Mix Rack Name: " + DL5000DiscoveryObject.GetStageBoxName() + EL);    
    }
    
    /**
     * Follows the same steps as the surface helper. It then adds the PSU2 sensor, multi box type,
     * connected slave and expander addresses, connection count, and the input and mix
     * configuration data.
     */
    private static void ExtractStageBoxDiscoveryObjectDetails( cStageBoxDiscoveryObject StageBoxDiscoveryObject, StringBuffer Configuration)
    {
        // A null mix rack gets one line and nothing else; the master is the only unit that reaches
        // here with null, since null expanders are caught by the caller.
        if (StageBoxDiscoveryObject == null)
        {
            Configuration.append("StageBoxDiscoveryObject == null" + EL);
            
            return;
        }
        
        // As for the surface, connection status and error code appear only for a disconnected
        // rack.
        if (StageBoxDiscoveryObject.GetIsUnitConnected()==false)
        {
            Configuration.append("Mix Rack is not connected." + EL);
            Configuration.append("eConnectionStatus: " + StageBoxDiscoveryObject.GetConnectionStatus() + EL);
            Configuration.append("eConnectionErrorCode: " + StageBoxDiscoveryObject.GetConnectionErrorCode() + EL);
        }
        else
        {
            Configuration.append("Mix Rack is connected." + EL);
        }
        
        // Extract RAB & Option Card Data from the card manager
        cCardManager MixRackCardManager = StageBoxDiscoveryObject.GetCardManager();
        // Stays null without a card manager, which leaves the zero ids and -1 versions set below
        // in place.
        cRemoteAudioCard StageBoxRemoteAudioCard = null;
        
        if (MixRackCardManager!= null)
        {
           StageBoxRemoteAudioCard = MixRackCardManager.GetRemoteAudioCard();
        }
  
        // Zero ids and -1 versions give the same "id 0" descriptions and "(Not Fitted)" lines as
        // in the surface block.
        int StageBoxRABId = 0;
        int StageBoxOCAId = 0;
        int StageBoxOCBId = 0;
        
        int StageBoxRemoteAVersion = -1;
        int StageBoxRemoteBVersion = -1;
        
        if (StageBoxRemoteAudioCard != null)
        {
            StageBoxRABId = StageBoxRemoteAudioCard.mRABId;
            StageBoxOCAId = StageBoxRemoteAudioCard.mOptionCardAId;
            StageBoxOCBId = StageBoxRemoteAudioCard.mOptionCardBId;  
            
            StageBoxRemoteAVersion = StageBoxRemoteAudioCard.mOptionCardAVersion;
            StageBoxRemoteBVersion = StageBoxRemoteAudioCard.mOptionCardBVersion;
        }
        
        Configuration.append("Unit Name: " + StageBoxDiscoveryObject.GetUnitName() + EL);
        Configuration.append("Host Name: " + StageBoxDiscoveryObject.GetHostName() + EL);
        // Converted to dotted form in the same way as the surface address.
        Configuration.append("IP Address: " + cUtilityMethods.ConvertIntToDotedIPAdress(StageBoxDiscoveryObject.GetIPAddress()) + EL);
        
        Configuration.append("DRBoxTypeString: " + StageBoxDiscoveryObject.GetDRBoxTypeString() + EL);
        Configuration.append("eDRBoxType: " + StageBoxDiscoveryObject.GetDRBoxType() + EL);
        
        if (StageBoxDiscoveryObject.GetVersionWrapper()!= null)
        {
            Configuration.append("Software: " + StageBoxDiscoveryObject.GetVersionWrapper().GetVersionString() + EL);   
        }
        else
        {
            Configuration.append("Software: Version not determined" + EL); 
        }
        
        
        Configuration.append("CPU Board Id: " +  cCardIdents.CardIdentDescription(StageBoxDiscoveryObject.GetCPUBoardId()) + EL);
        Configuration.append("DSP Board Id: " +  cCardIdents.CardIdentDescription(StageBoxDiscoveryObject.GetDSPBoardId()) + EL);
        //BPL status values are shown as upper case hex strings
        Configuration.append("BPL Status 1: 0x" + Integer.toHexString(StageBoxDiscoveryObject.GetBPLStatus1()).toUpperCase() + EL); 
        Configuration.append("BPL Status 2: 0x" + Integer.toHexString(StageBoxDiscoveryObject.GetBPLStatus2()).toUpperCase() + EL);  
        // Negative status values print as eight hex digits because toHexString treats them as
        // unsigned.
        Configuration.append("BPL Status 3: 0x" + Integer.toHexString(StageBoxDiscoveryObject.GetBPLStatus3()).toUpperCase() + EL);  
        
        Configuration.append("RAB Id: " +  cCardIdents.CardIdentDescription(StageBoxRABId) + EL);  
        
        // Printed as returned, with the same meaning as the surface's daughter board line.
        Configuration.append("RAB Dars Daughter Board Fitted: " + StageBoxDiscoveryObject.DDBFitted() + EL); 
        
        Configuration.append("Option Card A Id: " + cCardIdents.CardRabOptionDescription(StageBoxOCAId) + EL); 
        
        // A version of 0 or below prints "(Not Fitted)"; a version of 1 prints "(V1)".
        if (StageBoxRemoteAVersion>0)
        {
            Configuration.append("Remote Option A: (V" + Integer.toHexString(StageBoxRemoteAVersion).toUpperCase() + ")" + EL);
        }
        else
        {
            Configuration.append("Remote Option A: (Not Fitted)" + EL);
        }
        
        Configuration.append("Option Card B Id: " +  cCardIdents.CardRabOptionDescription(StageBoxOCBId) + EL);
        
        if (StageBoxRemoteBVersion>0)
        {
            Configuration.append("Remote Option B: (V" + Integer.toHexString(StageBoxRemoteBVersion).toUpperCase() + ")" + EL);
        }
        else
        {
            Configuration.append("Remote Option B: (Not Fitted)" + EL);
        }

        // This has the same four outcomes as the surface card list, and the slot numbering also
        // starts at 1.
        if (MixRackCardManager != null)
        {
            // Extract Card info from supplied card manager
            ArrayList<cCard> MixRackCards = MixRackCardManager.GetCards();
            
            if (MixRackCards != null)
            {
               if (MixRackCards.size()>0)
               {
                   Configuration.append("Number Of Mix Rack Card slots: " + MixRackCards.size() + EL);
                   
                   for (int i=0;i<MixRackCards.size();i++)
                   {
                       // The card ident from each slot is passed through the same description
                       // lookup as the CPU and DSP board ids.
                       Configuration.append("Card " + (i+1) + " = " +  cCardIdents.CardIdentDescription(MixRackCards.get(i).GetCardIdent()) + EL); 
                   }                  
               }
               else
               {
                   Configuration.append("No Mix Rack variable card details" + EL);
               }
            }
            else
            {
                Configuration.append("MixRackCards is NULL" + EL);
            }    
        }
        else
        {
            Configuration.append("MixRackCardManager is NULL" + EL);
        }
          
        // Both PSU sensor flags are printed for a mix rack, even when the card details above are
        // missing.
        Configuration.append("PSU1 Temperature Sensor Fitted: " + StageBoxDiscoveryObject.GetIsPSU1TemperatureSensorFitted() + EL); 
        Configuration.append("PSU2 Temperature Sensor Fitted: " + StageBoxDiscoveryObject.GetIsPSU2TemperatureSensorFitted() + EL);  
        
        // A null type prints UNKNOWN for both the type line and the number line.
        ciLiveIdentity.eMultiBoxMixRackType Type = StageBoxDiscoveryObject.GetMultiBoxMixRackType();
        
        if (Type == null)
        {
            Configuration.append("Multi Box Type: UNKNOWN" + EL);
            Configuration.append("Multi Box Number: UNKNOWN" + EL);
        }
        else
        {
            Configuration.append("Multi Box Type: " + Type + EL);
            // The box number is the constant's position in its enum declaration, so the first
            // constant prints 0; reordering the enum changes every printed number.
            Configuration.append("Multi Box Number: " + Type.ordinal() + EL);   
        }
        
        // The master address is printed as returned, without the dotted conversion used for the
        // other addresses.
        Configuration.append("Master Mix Rack Address: " + StageBoxDiscoveryObject.GetMasterSBAddress() + EL);
        
        // Every array element gets a line. A null entry uses the "Slave n" label and a set entry
        // uses the "Connected Slave n" label, with n starting at 1.
        Integer[] ConnectedSlaveMixRackIPAddresses =StageBoxDiscoveryObject.GetConnectedSlavesIPAddresses();
        
        for (int i = 0; i < ConnectedSlaveMixRackIPAddresses.length; i++) 
        {
            if (ConnectedSlaveMixRackIPAddresses[i] == null) 
            {
                Configuration.append("Slave " + (i+1) + " IP Address: " + "is NULL" + EL);
            } 
            else 
            {
                // The entry is unboxed from Integer to int for the dotted conversion; this happens
                // only after the null check above.
                Configuration.append("Connected Slave " + (i+1) + " IP Address: " + cUtilityMethods.ConvertIntToDotedIPAdress(ConnectedSlaveMixRackIPAddresses[i]) + EL);
            }
        }
        
        
        // Follows the same pattern as the slave addresses, with "Expander" and "Connected
        // Expander" labels.
        Integer[] ConnectedExpanderMixRackIPAddresses =StageBoxDiscoveryObject.GetConnectedExpanderIPAddresses();
        
        for (int i = 0; i < ConnectedExpanderMixRackIPAddresses.length; i++) 
        {
            if (ConnectedExpanderMixRackIPAddresses[i] == null) 
            {
                Configuration.append("Expander " + (i+1) + " IP Address: " + "is NULL" + EL);
            } 
            else 
            {
                Configuration.append("Connected Expander " + (i+1) + " IP Address: " + cUtilityMethods.ConvertIntToDotedIPAdress(ConnectedExpanderMixRackIPAddresses[i]) + EL);
            }
        }
        
        // The count is printed as returned and is not compared with the number of addresses listed
        // above.
        Configuration.append("Number Of Connections: " + StageBoxDiscoveryObject.GetNumberOfConnections() + EL);
        
        cNetworkConfigurationSettings NetworkConfigurationSettings = StageBoxDiscoveryObject.GetNetworkConfigurationSettings();
 
        if (NetworkConfigurationSettings == null)
        {
            Configuration.append("NetworkConfigurationSettings is NULL" + EL);
        }
        else
        {
            // Newlines become EL here, as in the surface block, and no extra EL is appended
            // afterwards.
            Configuration.append(NetworkConfigurationSettings.toString().replace("\n", EL));
        }
         
        cMulticastSettings MulticastSettings = StageBoxDiscoveryObject.GetMulticastSettings();
        
        if (MulticastSettings == null)
        {
            Configuration.append("MulticastSettings is NULL" + EL);
        }
        else
        {
            Configuration.append(MulticastSettings.toString().replace("\n", EL));
        }
        
        cInputConfigurationSettings InputConfigurationSettings = StageBoxDiscoveryObject.GetInputConfiguration();

        if (InputConfigurationSettings == null)
        {
            Configuration.append("InputConfigurationSettings is NULL" + EL);
        }
        else
        {
            // Unlike the network and multicast text, this text is appended without replacing "\n"
            // and without a trailing EL.
            Configuration.append(InputConfigurationSettings.mIPStereoConfigurationData.toString());
        }
        
        cMixConfigurationSettings MixConfigurationSettings = StageBoxDiscoveryObject.GetMixConfiguration();
      
        if (MixConfigurationSettings == null)
        {
            Configuration.append("MixConfigurationSettings is NULL" + EL);
        }
        else
        {
             // Appended in the same way as the input data, so its line endings are whatever its
             // toString produces.
             Configuration.append(MixConfigurationSettings.mMixConfigurationData.toString());
        }
        
    }
}
