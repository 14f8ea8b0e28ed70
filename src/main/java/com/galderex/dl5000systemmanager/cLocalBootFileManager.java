/*
 * Keeps network settings for a boot shell script. The constructor seeds static defaults, reads the
 * whole file once into memory, then scans a marked block for tagged command lines and parses their
 * values into one cNetworkConfigurationSettings object. Callers change that object through its
 * getter. WriteCurrentSettingsToFile then rewrites the file, keeping text outside the marked block
 * and regenerating the block from the settings. A null file name keeps everything in memory only.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cNetworkConfigurationSettings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.StringTokenizer;

public class cLocalBootFileManager
	{
	/**
	 * One instance for the life of this manager, returned by reference, so edits made by callers
	 * are what the next write emits.
	 */
	private cNetworkConfigurationSettings	mNetworkConfigurationSettings = new cNetworkConfigurationSettings();

	private String	mFileName;
	
	protected final iTraceManager mTraceManager;

	/**
	 * The file text as read at construction, each line ending in '\n'. It is never re-read, so
	 * every write splices around this first snapshot, not the file currently on disk.
	 */
	private String	mBootLocalFileContents = "";

	/**
	 * Matched as a case-insensitive prefix when reading; written exactly as is when DHCP is on.
	 */
	private static	final	String	DHCP_SETUP_LINE = "pump -i eth0";
	/**
	 * Written lines have the form preamble + address + netmask preamble + mask + postamble; the
	 * broadcast preamble is only looked for when reading.
	 */
	private static	final	String	INTERFACE_SETUP_LINE_IP_ADDRESS_PREAMBLE = "ifconfig eth0 ";
	private static	final	String	INTERFACE_SETUP_LINE_NETMASK_PREAMBLE = " netmask ";
	private static	final	String	INTERFACE_SETUP_LINE_BROADCAST_PREAMBLE = " broadcast ";
			
	private static	final	String	INTERFACE_SETUP_LINE_POSTAMBLE = " up";
	
	private static	final	String	GATEWAY_SETUP_LINE_GATEWAY_ADDRESS_PREAMBLE = "route add default gw ";
	
	/**
	 * The DNS line overwrites the resolver file (">") and the domain line then appends to it
	 * (">>"), so these two must be written in that order.
	 */
	private static	final	String	PRIMARY_DNS_SETUP_LINE_PREAMBLE = "echo nameserver ";
	private static	final	String	PRIMARY_DNS_SETUP_LINE_POSTAMBLE = " > /etc/resolv.conf";
	
	private static	final	String	DOMAIN_NAME_SETUP_LINE_PREAMBLE = "echo search ";
	private static	final	String	DOMAIN_NAME_SETUP_LINE_POSTAMBLE = " >> /etc/resolv.conf";
	
	public cLocalBootFileManager(	String				FileName,
									iTraceManager		TraceManager)
		{
		mFileName = FileName;
		mTraceManager = TraceManager;

		// Defaults go in before the file is read; parsed values overwrite only the entries the
		// file actually contains.
		mNetworkConfigurationSettings.mStaticIPAddress = ConvertToIntArray("192.168.1.3");
		mNetworkConfigurationSettings.mStaticSubNetMask = ConvertToIntArray("255.255.255.0");
		mNetworkConfigurationSettings.mStaticGateway = ConvertToIntArray("192.168.1.254");

		// With no file name nothing is read, so the DHCP flag is left as the settings object
		// created it.
		if(FileName != null)
			{
			//Now read what settings are actually set from file.
			ReadBootLocalFile();
			}
		
		//Initialise the MAC address
		GetMACAddress();
		}

	/**
	 * Splits on a literal dot (escaped, because split takes a regex) and parses exactly four
	 * decimal parts, in order, into a new array.
	 */
	private int[]	ConvertToIntArray(String	IPAddress)
		{
		int[]		Res = new int[4];
		String[]	StringArray = IPAddress.split("\\.");

		Res[0] = Integer.parseInt(StringArray[0]);
		Res[1] = Integer.parseInt(StringArray[1]);
		Res[2] = Integer.parseInt(StringArray[2]);
		Res[3] = Integer.parseInt(StringArray[3]);

		return Res;
		}

	/**
	 * A read error is traced, and whatever was read before it is kept. Parsing still runs, so a
	 * missing file leaves the text empty, finds no DHCP tag and sets DHCP off.
	 */
	private void	ReadBootLocalFile()
		{
		BufferedReader	in;

		try
			{
			in = new BufferedReader(new FileReader(new File(mFileName)));
			String	Line;
			while((Line = in.readLine()) != null)
				{
				mBootLocalFileContents += Line + '\n';
				}
			in.close();
			}
		catch (IOException e)
			{
			if(mTraceManager != null)
				{
				mTraceManager.TraceError("Error reading bootlocal file : " + e.getMessage());
				}
			}
		
		ParseBootLocalFileToTokens();
		}
	
	/**
	 * Scans the text one character at a time and tests each position case-insensitively for the
	 * block markers and the five tags. Tags count only between the begin and end markers. If a tag
	 * appears twice, the later one wins because its variable is overwritten.
	 */
	private void	ParseBootLocalFileToTokens()
		{
		boolean	InsideOurIPSetupBlock = false;
		
		String	DHCPSetupLine = null;
		String	InterfaceSetupLine = null;
		String	GatewaySetupLine = null;
		String	PrimaryDNSSetupLine = null;
		String	DomainNameSetupLine = null;
		
		for(int i = 0;i < mBootLocalFileContents.length();i++)
			{
			if(mBootLocalFileContents.regionMatches(	true,
														i,
														"# <Allen & Heath IP Config - DO NOT REMOVE - Begin>",
														0,
														"# <Allen & Heath IP Config - DO NOT REMOVE - Begin>".length()))
				{
				// Jumps past the marker, so the tag tests later in this pass start just after it;
				// the loop's own i++ then adds one more.
				i += "# <Allen & Heath IP Config - DO NOT REMOVE - Begin>".length();
				
				InsideOurIPSetupBlock = true;
				}
			if(mBootLocalFileContents.regionMatches(	true,
														i,
														"# <Allen & Heath IP Config - DO NOT REMOVE - End>",
														0,
														"# <Allen & Heath IP Config - DO NOT REMOVE - End>".length()))
				{
				i += "# <Allen & Heath IP Config - DO NOT REMOVE - End>".length();
				
				InsideOurIPSetupBlock = false;
				}
			if(mBootLocalFileContents.regionMatches(	true,
														i,
														"# <DHCP>",
														0,
														"# <DHCP>".length()) && InsideOurIPSetupBlock)
				{
				DHCPSetupLine = ExtractShellCommandFromTag(i);
				}
			if(mBootLocalFileContents.regionMatches(	true,
														i,
														"# <Interface>",
														0,
														"# <Interface>".length()) && InsideOurIPSetupBlock)
				{
				InterfaceSetupLine = ExtractShellCommandFromTag(i);
				}
			if(mBootLocalFileContents.regionMatches(	true,
														i,
														"# <Gateway>",
														0,
														"# <Gateway>".length()) && InsideOurIPSetupBlock)
				{
				GatewaySetupLine = ExtractShellCommandFromTag(i);
				}
			if(mBootLocalFileContents.regionMatches(	true,
														i,
														"# <Primary DNS>",
														0,
														"# <Primary DNS>".length()) && InsideOurIPSetupBlock)
				{
				PrimaryDNSSetupLine = ExtractShellCommandFromTag(i);
				}
			if(mBootLocalFileContents.regionMatches(	true,
														i,
														"# <Domain Name>",
														0,
														"# <Domain Name>".length()) && InsideOurIPSetupBlock)
				{
				DomainNameSetupLine = ExtractShellCommandFromTag(i);
				}
			}
		
		//Now we've parsed file into tokens, we can extract out the specific tag values
		if(DHCPSetupLine != null)
			{
			ExtractValuesFromDHCPLine(DHCPSetupLine);
			}
		else
			{
			mNetworkConfigurationSettings.mDHCPEnabled = false;
			}
		
		if(InterfaceSetupLine != null)
			{
			ExtractValuesFromInterfaceLine(InterfaceSetupLine);
			}
		
		if(GatewaySetupLine != null)
			{
			ExtracValuesFromGatewayLine(GatewaySetupLine);
			}
		
		if(PrimaryDNSSetupLine != null)
			{
			ExtractValuesFromPrimaryDNSLine(PrimaryDNSSetupLine);
			}
		
		if(DomainNameSetupLine != null)
			{
			ExtractValuesFromDomainNameLine(DomainNameSetupLine);
			}
		}

	/**
	 * i points at a tag. The first loop runs to the end of the tag's line, tracing each character
	 * code when tracing is on. It then steps past the newline and collects the next line, e.g. a
	 * tag line followed by "route add default gw X" returns "route add default gw X".
	 */
	private String ExtractShellCommandFromTag(	int		i)
		{
		//Step over the comment part
		while	(	(i < mBootLocalFileContents.length()) &&
					(mBootLocalFileContents.charAt(i) != '\n'))
			{
			if(mTraceManager != null)
				{
				mTraceManager.Trace("" + (int)(mBootLocalFileContents.charAt(i)));
				}
				
			i++;
			}

		//If we get to here, then we're up to the end of the comment.
		i++;

		String	TargetString = "";

		while(	mBootLocalFileContents.charAt(i) != '\n')
			{
			TargetString = TargetString + mBootLocalFileContents.charAt(i);

			i++;
			}
		
		return TargetString;
		}
	
	/**
	 * Fills the caller's array in place, taking four dot-separated tokens as ints.
	 */
	private void	AssignIPAddress(int[]	TargetIPAddress,
									String	SourceIPAddressString)
		{
		if(mTraceManager != null)
			{
			mTraceManager.Trace(SourceIPAddressString);
			}
		
		StringTokenizer	MyStringTokenizer = new StringTokenizer(SourceIPAddressString,".");
		
		for (int i = 0;i < 4;i++)
			{
			String	NextToken = MyStringTokenizer.nextToken();
			
			if(NextToken != null)
				{
				TargetIPAddress[i] = Integer.parseInt(NextToken);
				}
			}
		}
	
	/**
	 * Joins four ints with dots; the inverse of AssignIPAddress.
	 */
	private String	FormatIPAddressFromArray(int[]	SourceIPAddress)
		{
		return	String.format("%s.%s.%s.%s",Integer.valueOf(SourceIPAddress[0]),
											Integer.valueOf(SourceIPAddress[1]),
											Integer.valueOf(SourceIPAddress[2]),
											Integer.valueOf(SourceIPAddress[3]));
		}
	
	/**
	 * Prefix match only, so trailing text after the command still counts as DHCP enabled.
	 */
	private void	ExtractValuesFromDHCPLine(String	DHCPSetupLine)
		{
		if(DHCPSetupLine.regionMatches(true,0,DHCP_SETUP_LINE,0,DHCP_SETUP_LINE.length()))
			{
			mNetworkConfigurationSettings.mDHCPEnabled = true;
			}
		else
			{
			mNetworkConfigurationSettings.mDHCPEnabled = false;
			}
		}
	
	/**
	 * Each value runs up to the next space. For a written line "ifconfig eth0 A netmask M up", the
	 * address ends at the space before "netmask". i is left on that space, and because the netmask
	 * preamble begins with a space it matches at the same i; the mask then ends at the space
	 * before "up".
	 */
	private void	ExtractValuesFromInterfaceLine(String	InterfaceSetupLine)
		{
		for(int i = 0;i < InterfaceSetupLine.length();i++)
			{
			if(InterfaceSetupLine.regionMatches(true,i,INTERFACE_SETUP_LINE_IP_ADDRESS_PREAMBLE,0,INTERFACE_SETUP_LINE_IP_ADDRESS_PREAMBLE.length()))
				{
				i += INTERFACE_SETUP_LINE_IP_ADDRESS_PREAMBLE.length();
				int	EndOfValue	=	InterfaceSetupLine.indexOf(" ",i);
				AssignIPAddress(mNetworkConfigurationSettings.mStaticIPAddress,InterfaceSetupLine.substring(i,EndOfValue));
				i = EndOfValue;
				}
			if(InterfaceSetupLine.regionMatches(true,i,INTERFACE_SETUP_LINE_NETMASK_PREAMBLE,0,INTERFACE_SETUP_LINE_NETMASK_PREAMBLE.length()))
				{
				i += INTERFACE_SETUP_LINE_NETMASK_PREAMBLE.length();
				int	EndOfValue	=	InterfaceSetupLine.indexOf(" ",i);
				AssignIPAddress(mNetworkConfigurationSettings.mStaticSubNetMask,InterfaceSetupLine.substring(i,EndOfValue));
				i = EndOfValue;
				}
			if(InterfaceSetupLine.regionMatches(true,i,INTERFACE_SETUP_LINE_BROADCAST_PREAMBLE,0,INTERFACE_SETUP_LINE_BROADCAST_PREAMBLE.length()))
				{
				i += INTERFACE_SETUP_LINE_BROADCAST_PREAMBLE.length();
				int	EndOfValue	=	InterfaceSetupLine.indexOf(" ",i);
				AssignIPAddress(mNetworkConfigurationSettings.mStaticBroadcastAddress,InterfaceSetupLine.substring(i,EndOfValue));
				i = EndOfValue;
				}
			
			}
		}
	
	/**
	 * The gateway line has nothing after the address, so a missing space means the value runs to
	 * the end of the line.
	 */
	private void	ExtracValuesFromGatewayLine(String	GatewaySetupLine)
		{
		for(int i = 0;i < GatewaySetupLine.length();i++)
			{
			if(GatewaySetupLine.regionMatches(true,i,GATEWAY_SETUP_LINE_GATEWAY_ADDRESS_PREAMBLE,0,GATEWAY_SETUP_LINE_GATEWAY_ADDRESS_PREAMBLE.length()))
				{
				i += GATEWAY_SETUP_LINE_GATEWAY_ADDRESS_PREAMBLE.length();
				int	EndOfValue	=	GatewaySetupLine.indexOf(" ",i);
				if(EndOfValue == -1)
					{
					EndOfValue	=	GatewaySetupLine.length();
					}
				AssignIPAddress(mNetworkConfigurationSettings.mStaticGateway,GatewaySetupLine.substring(i,EndOfValue));
				i = EndOfValue;
				}
			}
		}
	
	/**
	 * The address ends at the space before the redirection that follows it.
	 */
	private void	ExtractValuesFromPrimaryDNSLine(String	PrimaryDNSSetupLine)
		{
		for(int i = 0;i < PrimaryDNSSetupLine.length();i++)
			{
			if(PrimaryDNSSetupLine.regionMatches(true,i,PRIMARY_DNS_SETUP_LINE_PREAMBLE,0,PRIMARY_DNS_SETUP_LINE_PREAMBLE.length()))
				{
				i += PRIMARY_DNS_SETUP_LINE_PREAMBLE.length();
				int	EndOfValue	=	PrimaryDNSSetupLine.indexOf(" ",i);
				AssignIPAddress(mNetworkConfigurationSettings.mStaticPrimaryDNSServer,PrimaryDNSSetupLine.substring(i,EndOfValue));
				i = EndOfValue;
				}
			}
		}
	
	/**
	 * The domain is kept as a raw string, not split into parts.
	 */
	private void	ExtractValuesFromDomainNameLine(String	DomainNameSetupLine)
		{
		for(int i = 0;i < DomainNameSetupLine.length();i++)
			{
			if(DomainNameSetupLine.regionMatches(true,i,DOMAIN_NAME_SETUP_LINE_PREAMBLE,0,DOMAIN_NAME_SETUP_LINE_PREAMBLE.length()))
				{
				i += DOMAIN_NAME_SETUP_LINE_PREAMBLE.length();
				int	EndOfValue	=	DomainNameSetupLine.indexOf(" ",i);
				mNetworkConfigurationSettings.mStaticDomainName = DomainNameSetupLine.substring(i,EndOfValue);
				i = EndOfValue;
				}
			}
		}
	
	private void	GetMACAddress()
		{
		//The MAC address is not read from hardware; it is set to all zeros.
		for(int i = 0;i < 6;i++)
			{
			mNetworkConfigurationSettings.mMACAddress[i] = (byte)0;
			}
		}
	
	/**
	 * Returns the live object, not a copy.
	 */
	public cNetworkConfigurationSettings GetNetworkConfigurationSettings()
		{
		return mNetworkConfigurationSettings;
		}
	public void	WriteCurrentSettingsToFile()
		{
		// Off the SBC there is no boot file: the settings are kept in memory only.
		if(mFileName == null)
			{
			return;
			}
		// Runs the file I/O with this code's own permissions when a security manager is installed.
		AccessController.doPrivileged(new PrivilegedAction<Object>(){

			public Object run()
				{
				try
					{
					BufferedReader in = new BufferedReader(new StringReader(mBootLocalFileContents));
					BufferedWriter out = new BufferedWriter(new FileWriter(mFileName));
	
					String TransientString;
					// Copies lines up to, but not including, the begin marker. If there is no
					// marker, the whole text is copied and the new block is appended at the end.
					while((TransientString = in.readLine()) != null)
						{
						if(!TransientString.startsWith("# <Allen & Heath IP Config - DO NOT REMOVE - Begin>"))
							{
							out.write(TransientString);
							out.newLine();
							}
						else
							{
							break;
							}
						}
	
					out.write("# <Allen & Heath IP Config - DO NOT REMOVE - Begin>");
					out.newLine();
					
					// DHCP writes only its tag. Static mode writes four tag/command pairs, each
					// tag directly above its command, which is the layout
					// ExtractShellCommandFromTag expects.
					if(mNetworkConfigurationSettings.mDHCPEnabled)
						{
						out.write("# <DHCP>");
						out.newLine();
						out.write(DHCP_SETUP_LINE);
						out.newLine();
						}
					else
						{
						out.write("# <Interface>");
						out.newLine();
						out.write(INTERFACE_SETUP_LINE_IP_ADDRESS_PREAMBLE +	FormatIPAddressFromArray(mNetworkConfigurationSettings.mStaticIPAddress) +
									INTERFACE_SETUP_LINE_NETMASK_PREAMBLE +		FormatIPAddressFromArray(mNetworkConfigurationSettings.mStaticSubNetMask) +
									INTERFACE_SETUP_LINE_POSTAMBLE);
						out.newLine();
						
						out.write("# <Gateway>");
						out.newLine();
						out.write(GATEWAY_SETUP_LINE_GATEWAY_ADDRESS_PREAMBLE +		FormatIPAddressFromArray(mNetworkConfigurationSettings.mStaticGateway));
						out.newLine();
						
						out.write("# <Primary DNS>");
						out.newLine();
						out.write(PRIMARY_DNS_SETUP_LINE_PREAMBLE +	FormatIPAddressFromArray(mNetworkConfigurationSettings.mStaticPrimaryDNSServer) + PRIMARY_DNS_SETUP_LINE_POSTAMBLE);
						out.newLine();

						out.write("# <Domain Name>");
						out.newLine();
						out.write(DOMAIN_NAME_SETUP_LINE_PREAMBLE +	mNetworkConfigurationSettings.mStaticDomainName + DOMAIN_NAME_SETUP_LINE_POSTAMBLE);
						out.newLine();
						}
	
					out.write("# <Allen & Heath IP Config - DO NOT REMOVE - End>");
					out.newLine();
					
					//Now scan through remains of prior file to find the end of the tag
					while((TransientString = in.readLine()) != null)
						{
						if(!TransientString.startsWith("# <Allen & Heath IP Config - DO NOT REMOVE - End>"))
							{
							//Just continue
							}
						else
							{
							break;
							}
						}
					
					//If we get to this point, then continue writing the remains of the file to complete the file output
					while((TransientString = in.readLine()) != null)
						{
						out.write(TransientString);
						out.newLine();
						}
	
					out.flush();
					out.close();
					in.close();
					}
				catch (IOException e)
					{
					// Failures are only traced; the caller gets no signal that the write failed.
					if(mTraceManager != null)
						{
						mTraceManager.TraceError("IO Execption while writing bootlocal.sh : " + e.getMessage());
						}
					}
				return null;
				}
			});
		}
	}
