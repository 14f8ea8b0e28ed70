/*
 * Builds a plain-text hardware report for an SBC box. It starts from the base analyzer's report
 * and appends a delimited SBC section holding the box type, a fixed software string, the target
 * surface and mix rack host names read from the INI file manager, optional uptime text, and the
 * box's network and multicast settings. A missing object is written as a "... is NULL" line, and
 * the report carries on.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ilive.cHardwareConfigurationAnalyzer;
import com.galderex.ilive.cMulticastSettings;
import com.galderex.ilive.cNetworkConfigurationSettings;
import com.galderex.ilive.cXMLFileManager;

public class cSBCHardwareConfigurationAnalyzer extends cHardwareConfigurationAnalyzer {
     //-----------------------------------------------------------------------------
	 public static final String SBCAnalyzeHardwareConfiguration(cDL5000SystemManager DL5000SystemManager, String DateTime, String Uptime) {
     //-----------------------------------------------------------------------------
		StringBuffer Configuration = new StringBuffer(AnalyzeHardwareConfiguration(DL5000SystemManager, DateTime));
		
		String SurfaceAddress;
		String MixRackAddress;
		
		Configuration.append(EL+EL+"--SBC Details START--"+EL);
		Configuration.append("DRBoxType: "+cIdentity.SBC_BOX_TYPE.IdentifyString+" SBC"+EL);
		Configuration.append("Software: V1.94"+EL);
		cXMLFileManager INIFileManager = DL5000SystemManager.GetINIFileManager();
		// With no INI file manager, both target-address lines are left out entirely. A lookup that
		// returns null is instead written as the literal NULL.
		if (INIFileManager != null) {
			SurfaceAddress = INIFileManager.GetNodeValue("$TargetDL5000HostName");
			if (SurfaceAddress == null) SurfaceAddress = "NULL";
			Configuration.append("Target Surface Address: "+SurfaceAddress+EL);
			MixRackAddress = INIFileManager.GetNodeValue("$TargetStageBoxHostName");
			if (MixRackAddress == null) MixRackAddress = "NULL";
			Configuration.append("Target Mix Rack Address: "+MixRackAddress+EL);
		}
		
		// Uptime text is appended as given, with no label, so the caller must supply any prefix.
		if (Uptime != null) {
			Configuration.append(Uptime+EL);
		}
		
		cSBCBoxId SBCBoxId = DL5000SystemManager.GetSBCBoxId();
		if (SBCBoxId == null) {
			Configuration.append("SBCBoxId is NULL"+EL);
		} else {
			cNetworkConfigurationSettings NetworkConfigurationSettings = SBCBoxId.GetNetworkConfigurationSettings();
			if (NetworkConfigurationSettings == null) {
				Configuration.append("NetworkConfigurationSettings is NULL"+EL);
			} else {
				// The settings' toString output breaks lines with "\n". Replacing it with EL keeps
				// line endings the same as in the rest of the report.
				Configuration.append(NetworkConfigurationSettings.toString().replace("\n", EL));
			}
			
			cMulticastSettings MulticastSettings = SBCBoxId.GetMulticastSettings();
			if (MulticastSettings == null) {
				Configuration.append("MulticastSettings is NULL"+EL);
			} else {
				Configuration.append(MulticastSettings.toString().replace("\n", EL));
			}
		}
        
		Configuration.append("--SBC Details END--"+EL);
		
		return Configuration.toString();
	}
}
