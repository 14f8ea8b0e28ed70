package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cMulticastSettings;
import com.galderex.ilive.cNetObjectNames;
import com.galderex.ilive.cNetworkConfigurationSettings;
import com.galderex.ilive.cVersion;
import com.galderex.ilive.cVersionWrapper;
import com.galderex.ilive.cXMLFileManager;

import java.net.InetAddress;

import javax.swing.SwingUtilities;

/**
 * Network object registered as SBC_ID_NAME. It answers identity, address and up-time queries and
 * keeps the SBC network and multicast settings in the boot file and ini file.
 */
public class cSBCBoxId extends cNetObject
{
    //Declarations
    private cLocalBootFileManager mLocalBootFileManager;
    /**
     * This path is both the boot file read and written by cLocalBootFileManager and the script
     * that ResetNetworkInterface runs with sudo.
     */
    private String LOCAL_BOOT_FILE_NAME = "/opt/bootlocal.sh";
    private cDL5000SystemManager mDL5000SystemManager; 
    private cMulticastSettings mMulticastSettings;
    private cXMLFileManager mINIFileManager;
    
    //Constructor
    public cSBCBoxId(cDL5000SystemManager DL5000SystemManager,
                     cAHNet AHNet, iTraceManager TraceManager)
    {
        //Call super class defining name of channel
        super(AHNet,cNetObjectNames.SBC_ID_NAME,0,false,TraceManager);

        //Store DL5000SystemManager
        mDL5000SystemManager = DL5000SystemManager;
        
        //Store ini File Manager
        mINIFileManager = DL5000SystemManager.GetINIFileManager();
        
        //See if running on SBC
        if (cDefines.ARE_WE_EXECUTING_ON_SBC == true)
        {
            //Yes,create manager to read/write local boot file
            mLocalBootFileManager = new cLocalBootFileManager(LOCAL_BOOT_FILE_NAME,mDL5000SystemManager.GetTraceManager());
        }
        else
        {
            //No,create manager without a boot file
            mLocalBootFileManager = new cLocalBootFileManager(null,mDL5000SystemManager.GetTraceManager());            
        }
        
        //Initialise the multicast settings
        InitialiseMulticastSettings();
    }
    
    //Get the network configuration settings for the SBC
    public cNetworkConfigurationSettings GetNetworkConfigurationSettings()
    {
        return mLocalBootFileManager.GetNetworkConfigurationSettings();                
    }
    
    //Reply with the network configuration settings for the SBC
    public void GetNetworkConfigurationSettings(cAHNetMessage Message)
    {
        //First setup the message
        mMessage.mConnectionId = Message.mConnectionId;
        mMessage.mDestination = Message.mSource;
        // mMessage is one reply buffer shared by every handler. Connection, destination, method
        // and length are set afresh before each send.
        mMessage.mMethod = 2;                     
        
        cNetworkConfigurationSettings NetworkConfigurationSettings; 
        
        // 279 bytes is 1 DHCP byte, four packed addresses, a fixed 256-byte domain-name field and
        // the MAC bytes. With 4-byte addresses that is 1 + 16 + 256 = 273, leaving 6 for the MAC,
        // so a change to any field width must change the SetLength call.
        NetworkConfigurationSettings = mLocalBootFileManager.GetNetworkConfigurationSettings();

        //Work out length of message
        mMessage.SetLength(279);

        //Place data in message
        int Offset = 0;
        
        //DHCP Enabled - No 0 | 255, yes 
        if (NetworkConfigurationSettings.mDHCPEnabled == true)
        {
            //Enabled
            mMessage.SetDataBufferBYTE(0xff,Offset);                 
        }
        else
        {
            //Not enabled
            mMessage.SetDataBufferBYTE(0x00,Offset); 
        }
        Offset++;

        //Static IP address 
        Offset = cUtilityMethods.PackIPAddressToMessage(mMessage,
                                                        NetworkConfigurationSettings.mStaticIPAddress,Offset); 

        //Static subnet mask
        Offset = cUtilityMethods.PackIPAddressToMessage(mMessage,
                                                        NetworkConfigurationSettings.mStaticSubNetMask,Offset); 

        //Static Gateway 
        Offset = cUtilityMethods.PackIPAddressToMessage(mMessage,
                                                        NetworkConfigurationSettings.mStaticGateway,Offset); 

        //Static Primary DNS Server 
        Offset = cUtilityMethods.PackIPAddressToMessage(mMessage,
                                                        NetworkConfigurationSettings.mStaticPrimaryDNSServer,Offset); 

        //Static Domain Name String 
        mMessage.SetDataBufferAsString(NetworkConfigurationSettings.mStaticDomainName,Offset);         
        // The domain name always takes 256 bytes whatever its length, so the MAC always starts at
        // the same offset (273 with 4-byte addresses).
        Offset += 256;
        
        //MAC Address 
        for (int i = 0; i < NetworkConfigurationSettings.mMACAddress.length; i++)
        {
            mMessage.SetDataBufferBYTE(NetworkConfigurationSettings.mMACAddress[i],Offset); 
            Offset++;
        }
        
        //Send the message down
        mAHNet.GetSyscall().SyscallSendMessage(mMessage); 
    }

    //Set the network configuration settings for the SBC
    public void SetNetworkConfigurationSettings(cNetworkConfigurationSettings NewNetworkConfigurationSettings)
    {
        //Have settings changed
        if (GetNetworkConfigurationSettings().doesNotEqual(NewNetworkConfigurationSettings))
        {
            //Yes, copy settings
            GetNetworkConfigurationSettings().copy(NewNetworkConfigurationSettings);        
            
            //Write settings to file
            mLocalBootFileManager.WriteCurrentSettingsToFile();
        }
    }

    //Set the network configuration settings for the SBC from a message
    public void SetNetworkConfigurationSettings(cAHNetMessage Message)
    {
        //Calculate guard text length
        int StringLen = "DRBoxID IP Address Guard".length();
        
        //First check guard text        
        if (Message.GetDataBufferAsString(0,StringLen).equals("DRBoxID IP Address Guard") == false)
        {
            //Error, invalid guard text
            mTraceManager.TraceError("Invalid guard string! " + Message.GetDataBufferAsString(0,StringLen));
            // A bad guard is only traced. No reply is sent and the stored settings and boot file
            // stay unchanged.
            return;
        }
        
        // The guard is 24 characters plus a terminator byte, so the settings data starts at offset
        // 25. A message with any other leading text changes nothing.
        cNetworkConfigurationSettings NetworkConfigurationSettings = new cNetworkConfigurationSettings();        
        
        //Read data from message, after the guard text and its terminator
        int Offset = StringLen + 1;

        //DHCP Enabled - No 0x00 | any other value, yes 
        if (Message.GetDataBufferUBYTE(Offset) == 0x00)
        {
            //Not Enabled
            NetworkConfigurationSettings.mDHCPEnabled = false;
        }
        else
        {
            //Enabled
            NetworkConfigurationSettings.mDHCPEnabled = true;
        }
        // Any non-zero byte enables DHCP, while the reply side always writes 0xff. Callers can
        // send either.
        Offset++;
        
        //Static IP address 
        Offset = cUtilityMethods.UnPackIPAddressFromMessage(Message,
                                                            NetworkConfigurationSettings.mStaticIPAddress,Offset); 

        //Static subnet mask
        Offset = cUtilityMethods.UnPackIPAddressFromMessage(Message,
                                                            NetworkConfigurationSettings.mStaticSubNetMask,Offset); 

        //Static Gateway 
        Offset = cUtilityMethods.UnPackIPAddressFromMessage(Message,
                                                            NetworkConfigurationSettings.mStaticGateway,Offset); 

        //Static Primary DNS Server 
        Offset = cUtilityMethods.UnPackIPAddressFromMessage(Message,
                                                            NetworkConfigurationSettings.mStaticPrimaryDNSServer,Offset); 

        //Static Domain Name String 
        NetworkConfigurationSettings.mStaticDomainName = Message.GetDataBufferAsString(Offset);         
        
        //Update settings
        SetNetworkConfigurationSettings(NetworkConfigurationSettings);
    }
    
    //Set the multicast settings and store them in the ini file
    public void SetMulticastSettings(cMulticastSettings MulticastSettings)
    {
        //Have settings changed
        if (MulticastSettings.equals(mMulticastSettings) == true)
        {
            //No settings unchanaged, return
            return;
        }
        
        //Yes, keep settings
        mMulticastSettings = MulticastSettings;
        
        //Save multicast setttings
        StringBuilder Builder = new StringBuilder();
        // Stored as a dotted quad because InitialiseMulticastSettings splits on "." and expects
        // exactly four decimal parts.
        Builder.append(String.valueOf(MulticastSettings.mMulticastGroupIPAddress[0]));
        Builder.append(".");
        Builder.append(String.valueOf(MulticastSettings.mMulticastGroupIPAddress[1]));
        Builder.append(".");
        Builder.append(String.valueOf(MulticastSettings.mMulticastGroupIPAddress[2]));
        Builder.append(".");
        Builder.append(String.valueOf(MulticastSettings.mMulticastGroupIPAddress[3]));
        
        //Store multi-cast group IP
        mINIFileManager.RemoveNode("$MulticastGroupIP");
        mINIFileManager.SetNodeValue("$MulticastGroupIP",Builder.toString());

        //Store multicast enable
        mINIFileManager.RemoveNode("$MulticastEnable");
        mINIFileManager.SetNodeValue("$MulticastEnable",String.valueOf(MulticastSettings.mMulticastEnabled));
        
        //Store TTL
        mINIFileManager.RemoveNode("$MulticastTTL");
        // Stored as decimal text. A non-numeric value makes Integer.parseInt throw in the
        // constructor on the next start.
        mINIFileManager.SetNodeValue("$MulticastTTL",String.valueOf(MulticastSettings.mMulticastTTL));

        //Output file
        mINIFileManager.OutputFile(true);            
    }
    
    //Set the mutlicast settings from a message
    public void SetMulticastSettings(cAHNetMessage Message)
    {
        cMulticastSettings MulticastSettings = new cMulticastSettings();
        
        //Setup position in buffer
        int Offset = 0;
        
        //Get M_SET_MULTICAST_SETTINGS bEnabled flag - No 0x00, yes otherwise
        if (Message.GetDataBufferUBYTE(Offset) == 0)
        {
            //No
            MulticastSettings.mMulticastEnabled = false;
        }
        else
        {
            //Yes
            MulticastSettings.mMulticastEnabled = true;
        }
        Offset += 1;
        
        //Get M_SET_MULTICAST_SETTINGS ipMulticastIPAddress
        Offset = cUtilityMethods.UnPackIPAddressFromMessage(Message,
                                                            MulticastSettings.mMulticastGroupIPAddress,Offset);
        
        //Get M_SET_MULTICAST_SETTINGS nMulticastTTL
        MulticastSettings.mMulticastTTL = Message.GetDataBufferUWORD(Offset);
            
        //Now update settings with IP,enable,TTL
        SetMulticastSettings(MulticastSettings);        
    }

    public cMulticastSettings GetMulticastSettings()
    {
        return mMulticastSettings;
    }
    
    //Get the mutlicast settings
    public void GetMulticastSettings(cAHNetMessage Message)
    {
        //First setup the message
        mMessage.mConnectionId = Message.mConnectionId;
        mMessage.mDestination = Message.mSource;
        mMessage.mMethod = 2;                     
        
        //Work out length of message
        mMessage.SetLength(7);

        //Place data in message
        int Offset = 0;
        
        //Multicast Enabled - No 0 | 255, yes 
        if (mMulticastSettings.mMulticastEnabled == true)
        {
            //Enabled
            mMessage.SetDataBufferBYTE(0xff,Offset);                 
        }
        else
        {
            //Not enabled
            mMessage.SetDataBufferBYTE(0x00,Offset); 
        }
        Offset++;
    
        //IP Address 
        Offset = cUtilityMethods.PackIPAddressToMessage(mMessage,
                                                        mMulticastSettings.mMulticastGroupIPAddress,Offset); 
   
        //TTL
        mMessage.SetDataBufferWORD(mMulticastSettings.mMulticastTTL,Offset);

        //Send the message down
        mAHNet.GetSyscall().SyscallSendMessage(mMessage); 
    }

    /**
     * Runs from the constructor after mINIFileManager is set. It leaves mMulticastSettings
     * non-null, which GetMulticastSettings(Message) dereferences.
     */
    private void InitialiseMulticastSettings()
    {
        mMulticastSettings = new cMulticastSettings();
        
        //Default multicast address
        final String DefaultMulticastAddress = "239.0.1.3";
        
        String MulticastGroupIPValue = mINIFileManager.GetNodeValue("$MulticastGroupIP");
        if (MulticastGroupIPValue == null)
        {
            MulticastGroupIPValue = DefaultMulticastAddress;
        }
            
        String [] MulticastValueArray = MulticastGroupIPValue.split("\\.");
        // Any value without exactly four parts falls back to the default, so "239.0.1" becomes
        // 239.0.1.3. A part that is not a number still throws in parseInt below.
        if (MulticastValueArray.length != 4)
        {
            MulticastValueArray = DefaultMulticastAddress.split("\\.");
        
        }
        mMulticastSettings.mMulticastGroupIPAddress[0] = Integer.parseInt(MulticastValueArray[0]);
        mMulticastSettings.mMulticastGroupIPAddress[1] = Integer.parseInt(MulticastValueArray[1]);
        mMulticastSettings.mMulticastGroupIPAddress[2] = Integer.parseInt(MulticastValueArray[2]);
        mMulticastSettings.mMulticastGroupIPAddress[3] = Integer.parseInt(MulticastValueArray[3]);
            
        String MulticastEnable = mINIFileManager.GetNodeValue("$MulticastEnable");
        if (MulticastEnable != null)
        {
            // parseBoolean gives false for anything but "true" in any case. A missing node keeps
            // the cMulticastSettings default.
            mMulticastSettings.mMulticastEnabled = Boolean.parseBoolean(MulticastEnable);
        }
        
        String MulticastTTL = mINIFileManager.GetNodeValue("$MulticastTTL");
        if (MulticastTTL != null)
        {
            // A missing node keeps the default TTL from cMulticastSettings.
            mMulticastSettings.mMulticastTTL = Integer.parseInt(MulticastTTL);
        }
    }
    
    // Called in response to a SetUnits message
    //  - stores the target DL5000 host name in the ini file
    //  - stores the target stagebox host name in the ini file and passes it to the DL5000 discovery object
    private void SetUnitsToConnectTo(cAHNetMessage Message){
      
    	cXMLFileManager INIFileManager = mDL5000SystemManager.GetINIFileManager();
    	
    	String sTargetHostName = Message.GetDataBufferAsString(0);	
    	// A null or empty name leaves the stored value untouched. This lets a sender change only
    	// one of the two targets.
    	if (sTargetHostName != null && !sTargetHostName.equals("")){
    		INIFileManager.RemoveNode("$TargetDL5000HostName");
        	INIFileManager.SetNodeValue("$TargetDL5000HostName",sTargetHostName);
        	// The file is written out after each accepted name, so the DL5000 target is saved even
        	// if the stage-box name is empty.
        	INIFileManager.OutputFile();
    	}
    
    	
		// The second name starts one byte past the end of the first, after its terminator. With
		// "DL1" at 0..2, the stage-box name starts at 4.
		sTargetHostName = Message.GetDataBufferAsString(sTargetHostName.length()+1);
		if (sTargetHostName != null && !sTargetHostName.equals("")){
    		INIFileManager.RemoveNode("$TargetStageBoxHostName");
        	INIFileManager.SetNodeValue("$TargetStageBoxHostName",sTargetHostName);
        	INIFileManager.OutputFile();
        	//Reset target name
        	 mDL5000SystemManager.GetDL5000DiscoveryObject().SetStageBoxAddress(sTargetHostName);
    	}
    	
        
    }

    //Reset the SBC network interface
    //Issues a shell script that executes on the SBC
    public void ResetNetworkInterface()
    {
        // The script runs synchronously through sudo. A failure is only traced and no reply is
        // sent.
        iTraceManager TraceManager =  mDL5000SystemManager.GetTraceManager();
        cUtilityMethods.SendTrace("Issuing Interface Restart. Hang on!",mTraceManager,false);

        //Issue it
        if (cUtilityMethods.ExecuteOSCommand(TraceManager,
                                             "sudo",LOCAL_BOOT_FILE_NAME) == false)
        {
            //Didn't work
            cUtilityMethods.SendTrace("Error while executing interface script",mTraceManager,true);
        }        
    }    
    
    //Get the firmware version
    public cVersionWrapper GetVersionWraper()
    {
        // Always reports the compiled-in version constant. GetBoxType sends its own fixed version
        // text instead.
        return cVersion.CURRENT_VERSION;
    }

    //Get the box identity string
    private void GetBoxType(cAHNetMessage Message)
    {
        //Setup the reply
        mMessage.mConnectionId = Message.mConnectionId;
        mMessage.mDestination = Message.mSource;
        mMessage.mMethod = 2; 

        //Build the string
        String BoxType = cIdentity.SBC_BOX_TYPE.IdentifyString + " " + "V1.94";
        // One extra byte holds the string terminator written by SetDataBufferAsString. The other
        // string replies size their buffers the same way.
        mMessage.SetLength(1 + BoxType.length());        
        mMessage.SetDataBufferAsString(BoxType,0);        
                
        //Send the message down
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);        
    }
    
    //Get the unit name
    private void GetUnitName(cAHNetMessage Message)
    {
        String UnitName = mDL5000SystemManager.GetDL5000DiscoveryObject().GetUnitName();
        
        mMessage.mConnectionId = Message.mConnectionId;
        mMessage.mDestination = Message.mSource;
        mMessage.mMethod = 2; 
        mMessage.SetLength(1 + UnitName.length());        
        mMessage.SetDataBufferAsString(UnitName,0);
                
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }
    
    //Get the host address, by looking up the connection id
    private String GetHostAddress(int ConnId)
    {
        // Connection id 0xffff is treated as no connection, so this returns null without asking
        // the network layer.
        if (ConnId != 0xffff)
        {
            //Is there a remote address for this connection
            InetAddress Add = mAHNet.GetNetConnt().NetworkGetRemoteInetAddressFromConnId(ConnId);                
            if (Add != null)       
            {
                //Yes, get address
                return Add.getHostAddress();
            }   
        }
        return null;
    }
     
    //Get the dl5000 IP address
    private void GetSurfaceIP(cAHNetMessage Message)
    {
        String IP = GetHostAddress(mDL5000SystemManager.GetDL5000DiscoveryObject().GetConnId());

        if (IP != null)
        {
            //Setup the reply
            mMessage.mConnectionId = Message.mConnectionId;
            mMessage.mDestination = Message.mSource;
            mMessage.mMethod = 2;                     

             //Build the string
            mMessage.SetLength(1 + IP.length());
            mMessage.SetDataBufferAsString(IP,0);

           //Send the message down
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        }
        else
        {
            //Setup the reply
            mMessage.mConnectionId = Message.mConnectionId;
            mMessage.mDestination = Message.mSource;
            // When no address is known, the reply uses method 3 and an empty body instead of the
            // method 2 used for data replies.
            mMessage.mMethod = 3;                     
            mMessage.SetLength(0);
                    
            //Send reply down
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);            
        }            
    }

    //Get the stage box IP address
    private void GetStageBoxIP(cAHNetMessage Message)
    {
        String IP = GetHostAddress(mDL5000SystemManager.GetStageBoxDiscoveryObject().GetConnId());           

        if (IP != null)
        {
            //Setup the reply
            mMessage.mConnectionId = Message.mConnectionId;
            mMessage.mDestination = Message.mSource;
            mMessage.mMethod = 2;                     

            //Build the string
            mMessage.SetLength(1 + IP.length());
            mMessage.SetDataBufferAsString(IP,0);
        
            //Send the message down
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        }
        else
        {
            //Setup the reply
            mMessage.mConnectionId = Message.mConnectionId;
            mMessage.mDestination = Message.mSource;
            mMessage.mMethod = 3;                     
            mMessage.SetLength(0);
                    
            //Send reply down
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);            
        }        
    }

    //Get the current up time of the SBC
    private void GetUpTime(cAHNetMessage Message)
    {
        String UpTime = mDL5000SystemManager.GetUpTime();
        
        //Build the reply
        mMessage.mConnectionId = Message.mConnectionId;
        mMessage.mDestination = Message.mSource;
        mMessage.mMethod = 2; 
        mMessage.SetLength(1 + UpTime.length());        
        mMessage.SetDataBufferAsString(UpTime,0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);        
    }
    
    //Restart the SBC
    private void RestartUnit()
    {
        //Are we running on the SBC?
        if (cDefines.ARE_WE_EXECUTING_ON_SBC == true)
        {
            //Yes, restart the SBC
            mDL5000SystemManager.PoliteRestartSBC();            
        }    
    }
    
    //Reset the SBC network settings, this will set the box
    //to a static IP address of 192.168.1.3, with mask of 255.255.255.0
    private void ResetNetworkSettings()
    {
        // The DNS server and MAC keep their constructor defaults and the domain name is emptied.
        // The boot file is rewritten only if this differs from the current settings.
        cNetworkConfigurationSettings NetworkConfigurationSettings = new cNetworkConfigurationSettings();    

        NetworkConfigurationSettings.mDHCPEnabled = false;
        NetworkConfigurationSettings.mStaticIPAddress[0] = 192;
        NetworkConfigurationSettings.mStaticIPAddress[1] = 168;
        NetworkConfigurationSettings.mStaticIPAddress[2] = 1;
        NetworkConfigurationSettings.mStaticIPAddress[3] = 3;

        NetworkConfigurationSettings.mStaticSubNetMask[0] = 255;
        NetworkConfigurationSettings.mStaticSubNetMask[1] = 255;
        NetworkConfigurationSettings.mStaticSubNetMask[2] = 255;
        NetworkConfigurationSettings.mStaticSubNetMask[3] = 0;

        NetworkConfigurationSettings.mStaticGateway[0] = 192;
        NetworkConfigurationSettings.mStaticGateway[1] = 168;
        NetworkConfigurationSettings.mStaticGateway[2] = 1;
        NetworkConfigurationSettings.mStaticGateway[3] = 254;
        
        NetworkConfigurationSettings.mStaticDomainName = "";

        //Update settings
        SetNetworkConfigurationSettings(NetworkConfigurationSettings);
    }

    //Start a firmware update on the SBC
    private void StartFirmwareUpdate()
    {
       //Get the GUI to reflect the remote update
       javax.swing.SwingUtilities.invokeLater(new Runnable()
       {
           // Swing components may only be touched on the event dispatch thread. invokeLater queues
           // this and returns at once, so the screen changes after the handler has returned.
           public void run()
           {
               //Make GUI reflect remote
               mDL5000SystemManager.ShowRemoteUpdateScreen();
           }      
       });          
    }
   
      //Entrypoint overide 
    @Override
    public void EntrypointMessage(cAHNetMessage Message)
    {
        // Method codes not handled here fall through to the cNetObject handler.
        switch (Message.mMethod)
        {
            //////////////////
            //Process Messages
            //////////////////
            
            case 16385:
            {                
                // This is a no-op when not running on the SBC, and no reply is sent in either
                // case.
                mTraceManager.Trace("M_RESET_UNIT",false);
                RestartUnit();
                break;
            }
            case 16393:
            {
                cUtilityMethods.SendTrace("M_GET_NETWORK_SETTINGS",mTraceManager,false);
                GetNetworkConfigurationSettings(Message);
                break;
            }
            case 16394:
            {
                mTraceManager.Trace("M_SET_NETWORK_SETTINGS",false);
                SetNetworkConfigurationSettings(Message);
                break;
            }
            case 16397:
            {
                cUtilityMethods.SendTrace("M_RESET_NETWORK_SETTINGS",mTraceManager,false);
                ResetNetworkSettings();
                break;
            }
            case 16395:
            {
                cUtilityMethods.SendTrace("M_FIRMWARE_UPDATE",mTraceManager,false);
                StartFirmwareUpdate();
                break;
            }
            case 16399:
            {
                cUtilityMethods.SendTrace("M_GET_MULTICAST_SETTINGS",mTraceManager,false);
                GetMulticastSettings(Message);
                break;
            }
            case 16400:
            {
                cUtilityMethods.SendTrace("M_SET_MULTICAST_SETTINGS",mTraceManager,false);
                SetMulticastSettings(Message);
                break;                
            }
            case 16401:
            {
                cUtilityMethods.SendTrace("M_GET_BOX_TYPE",mTraceManager,false);
                GetBoxType(Message);
                break;                
            }  
            case 16402:
            {
                cUtilityMethods.SendTrace("M_GET_UNIT_NAME",mTraceManager,false);
                GetUnitName(Message);
                break;                
            }
            case 16403:
            {
                cUtilityMethods.SendTrace("M_GET_SURFACE_IP",mTraceManager,false);
                GetSurfaceIP(Message);
                break;                
            }            
            case 16404:
            {
                cUtilityMethods.SendTrace("M_GET_STAGEBOX_IP",mTraceManager,false);
                GetStageBoxIP(Message);
                break;                
            }            
            case 16405:
            {
                cUtilityMethods.SendTrace("M_GET_UP_TIME",mTraceManager,false);
                GetUpTime(Message);
                break;                
            }            
            case 16406:
            {
                cUtilityMethods.SendTrace("M_SET_UNITS",mTraceManager,false);
                SetUnitsToConnectTo(Message);
                break;                
            }       
                        
            //Unhandled message
            default:
            {
                super.EntrypointMessage(Message);
                break;
            }
        }
    }
}
//End of cSBCBoxId class
//======================
