package com.galderex.dl5000systemmanager;

/**
 * Constants used for the OS file updates.
 */
public class cTextFileUpdateStrings 
{
	/*
	 * =========================================================
	 *  Update files named constants
	 *  =========================================================
	 */
	
	// Zip name holding update files
	public static final String	UPDATE_ZIP_FILE = "OSUpdates/OSUpdates.zip";
	/**
	 * UBUNTU_UPDATE_ZIP_FILE is a separate archive alongside UPDATE_ZIP_FILE; both paths are
	 * relative.
	 */
	public static final String	UBUNTU_UPDATE_ZIP_FILE = "OSUpdates/UbuntuOSUpdates.zip";

	/*
	 * =========================================================
	 *  OS file locations
	 * -> The following constants are used to perform the OS updates
	 *  FNAME_ = the filename of the script/config file to load
	 *  FILEPERMISSIONS_ = the file permissions & which users can access it
	 *  _LOCATION = the location of the file in the OS
	 *  =========================================================
	 */

	// The OS start up script "usb-storage" that mounts usb sticks
	public static final String	FNAME_USB_STORAGE = "usb-storage";
	/**
	 * These values are written as decimal ints that read like octal modes: 755 is not 0755, so
	 * whatever uses them must treat the digits as a mode string.
	 */
	public static final int 	FILEPERMISSIONS_USB_STORAGE = 755;
	public static final String	USB_STORAGE_LOCATION = "/etc/hotplug/usb/usb-storage";
	
	// The xinitrc file
	public static final String	FNAME_XINIT = ".xinitrc";
	public static final int 	FILEPERMISSIONS_XINIT = 755;
	public static final String	XINIT_LOCATION = "/home/dsl/.xinitrc";

	// The fstab file
	public static final String	FNAME_FSTAB = "fstab";
	public static final int 	FILEPERMISSIONS_FSTAB = 755;
	public static final String	FSTAB_LOCATION = "/etc/fstab";

	// A start up script that removes the usb marker file
	public static final String	FNAME_REMOVE_USB_MARKER_FILE = "S02remove_usb_marker_file";
	public static final int 	FILEPERMISSIONS_REMOVE_USB_MARKER_FILE = 755;
	/**
	 * The path is built from the file name, so renaming the file name also moves the file's
	 * installed location.
	 */
	public static final String	USB_MARKER_LOCATION = 	"/etc/rcS.d/" + FNAME_REMOVE_USB_MARKER_FILE;

	// The checkroot start up script
	public static final String	FNAME_CHECKROOT = "checkroot.sh";
	public static final int 	FILEPERMISSIONS_CHECKROOT = 755;
	/**
	 * CHECKROOT_LOCATION is built from FNAME_CHECKROOT, so the two always match.
	 */
	public static final String	CHECKROOT_LOCATION = "/etc/init.d/" + FNAME_CHECKROOT;
	
	// The hosts.allow file
	public static final String	FNAME_HOSTS = "hosts.allow";
	public static final int 	FILEPERMISSIONS_HOSTS = 755;
	public static final String	HOSTS_LOCATION = "/etc/hosts.allow";
	
	// A file that contains remounting instructions for a usb stick
	public static final String	FNAME_REMOUNT_USB = ".remount_usb";
	public static final int 	FILEPERMISSIONS_REMOUNT_USB = 777;
	/**
	 * REMOUNT_USB_LOCATION is built from FNAME_REMOUNT_USB.
	 */
	public static final String	REMOUNT_USB_LOCATION = "/home/dsl/" + FNAME_REMOUNT_USB;

	// The mounted-tmp.conf file that controls how /tmp is mounted
	public static final String	FNAME_MOUNTED_TMP_CONF = "mounted-tmp.conf";
	public static final int 	FILEPERMISSIONS_MOUNTED_TMP_CONF = 755;
	/**
	 * MOUNTED_TMP_CONF_LOCATION is built from FNAME_MOUNTED_TMP_CONF.
	 */
	public static final String	MOUNTED_TMP_CONF_LOCATION = "/etc/init/" + FNAME_MOUNTED_TMP_CONF;
}
