/*
 * Holds the shared numeric limits, names, default settings, display colours and lookup tables that
 * other classes read, so that sizes such as channel and bus counts come from one place. Many
 * counts are built from others: for example, input totals are the number of DSPs times the
 * channels per DSP. Loading the class also claims an exclusive lock on a session file, and
 * PRIMARY_SESSION records whether this process got it. Three nested enums sort hardware box types,
 * the master or slave position of a mix rack, and the link state of expanders.
 */
package com.galderex.ilive;

import com.galderex.common.cCharSets;
import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.EnumSet;
import java.util.Set;

// Various identification constants for general use, to ensure uniformity
public class ciLiveIdentity {

    // Tweakable constants
    public static final String CURRENT_SHOW_VERSION = "1.90";
    /**
     * Primitive and String constants like these are compile-time constants, so other classes copy
     * their values in when compiled; changing one means rebuilding every class that uses it.
     */
    public static final int OLD_TELNET_PORT = 9000;
    public static final int REDBOOT_TELNET_PORT = 51323;
    public static final boolean PROFILING = false;
    public static final boolean STACK_TRACE_ENABLED = false;

    /**
     * Not final, so any class can change this path at run time; it ends with a separator so a file
     * name can be added straight on.
     */
    public static String LOG_FILE_PATH_UNIX = "/mnt/usb-storage/galderex/logfiles/";
    /**
     * The base path from cDefines is joined directly to "logfiles", and the result ends with the
     * platform separator so file names can be added straight on.
     */
    public static String LOG_FILE_PATH_WIN = cDefines.ALLEN_HEATH_PATH + "logfiles" + File.separator;
    public static final String SCENE_IMPORT_EXPORT_FILTER_BEAN_FILENAME = "SceneImportExportFilter.xml";
    public static final String FIRMWARE_PLUGIN_FILE_NAME = "Plugin.jar";
    public static final String FIRMWARE_PLUGIN_CLASS_NAME = "com.galderex.plugin.cFirmwarePlugin";
    /**
     * True only when this process holds the session file lock; a second process started while the
     * first still holds it sees false.
     */
    public static final boolean PRIMARY_SESSION;
    private static final File SESSION_LOCK_FILE;
    /**
     * Kept in a static field for the life of the class so the stream stays reachable and its
     * channel open, since a FileLock is valid only while its channel is open.
     */
    private static final FileOutputStream SESSION_LOCK_OUTPUT_STREAM;
    private static final FileLock SESSION_LOCK;
    static {
        // Runs during class loading, before any other static field of this class is set, so
        // reading any member of the class first claims or tests the session lock.
        SESSION_LOCK_FILE = new File(cDefines.ALLEN_HEATH_PATH+"SessionLock");
        // Creates the lock file with the content "0" when the check fails, so that the stream
        // opened below has a file to lock.
        if (!cUtilityMethods.CheckFile(SESSION_LOCK_FILE))
        {
            cUtilityMethods.WriteStringToFile(new File(cDefines.ALLEN_HEATH_PATH), SESSION_LOCK_FILE, "0", false, null);
        }
        // Both start as null so that an IOException in the try block leaves them null and
        // PRIMARY_SESSION becomes false instead of the class failing to load.
        FileOutputStream fos = null;
        FileLock lock = null;
        try
        {
            // Opening a FileOutputStream without append truncates the file, which removes the "0"
            // written above; only the lock on the file matters here, not its content.
            fos = new FileOutputStream(SESSION_LOCK_FILE);
            // tryLock does not block: it returns null when another program already holds a lock on
            // the file, and that null gives a secondary session.
            lock = fos.getChannel().tryLock();
        } catch (IOException ioe) { /* Ignore */ }
        SESSION_LOCK_OUTPUT_STREAM = fos;
        SESSION_LOCK = lock;
        // Needs both a lock and a valid lock; a null lock, from an IOException or from another
        // process holding the file, makes this a secondary session.
        PRIMARY_SESSION = (SESSION_LOCK != null && SESSION_LOCK.isValid());
    }

    // Product List
    public static final int NUMBER_OF_PRODUCTS = 2;

    // Config Types
    public static final int NUMBER_OF_CONFIG_TYPES = 2;

    // Totals
    public static final int NUMBER_OF_INPUT_DSPS = 8;
    public static final int NUMBER_OF_FX_DSPS = 1;
    public static final int NUMBER_OF_MIX_DSPS = 8;
    public static final int NUMBER_OF_MONITOR_DSPS = 1;
    public static final int NUMBER_OF_RACK_DSPS = 4;

    public static final int NUMBER_OF_INPUTS_PER_DSP = 8;
    public static final int NUMBER_OF_MIXES_PER_DSP = 4;
    public static final int NUMBER_OF_INPUT_INSERTS = 8;
    public static final int NUMBER_OF_MIX_DELAYS_PER_DSP = 8;
    // Stagebox and Expander related
    public static final int MAXIMUM_NUMBER_OF_SLAVE_STAGEBOXES = 1;
    /**
     * The one slave plus one master gives 2 stageboxes; with 2 expanders the combined total on the
     * next line is 4.
     */
    public static final int MAXIMUM_NUMBER_OF_STAGEBOXES = MAXIMUM_NUMBER_OF_SLAVE_STAGEBOXES + 1;
    public static final int MAXIMUM_NUMBER_OF_EXPANDERS = 2;
    public static final int MAXIMUM_NUMBER_OF_STAGEBOXES_AND_EXPANDERS = MAXIMUM_NUMBER_OF_STAGEBOXES+MAXIMUM_NUMBER_OF_EXPANDERS;
    public static final int NUMBER_OF_OUTPUTS_PER_ANALOGUE_CARD = 8;
    public static final int NUMBER_OF_INPUTS_PER_DIGITAL_CARD = 4;
    public static final int NUMBER_OF_OUTPUTS_PER_DIGITAL_CARD = 8;
    public static final int NUMBER_OF_INPUT_CHANNELS_PER_SLOT = 8;
    public static final int NUMBER_OF_SOURCES_CHANNELS_PER_CARD = 8;
    public static final int NUMBER_OUTPUTS_IDR48_CARD = 4;
    public static final int NUMBER_INPUTS_IDR48_CARD = 8;
    public static final int NUMBER_OF_INPUTS_XDR16 = 16;
    public static final int NUMBER_OF_OUTPUTS_XDR16 = 8;
    public static final int NUMBER_OF_OUTPUT_CHANNELS_PER_SLOT = 8;
    public static final int NUMBER_OF_INPUTS_PER_ANALOGUE_CARD = 8;
    /**
     * Ten analogue cards of 8 outputs each give 80; ten matches the ten letters A to J in
     * STAGEBOX_CARD_LETTERS.
     */
    public static final int TOTAL_NUMBER_OF_STAGEBOX_OUTPUTS = 10 * NUMBER_OF_OUTPUTS_PER_ANALOGUE_CARD;
    public static final int TOTAL_NUMBER_OF_SURFACE_OUTPUTS = 32;

    /**
     * 8 input DSPs times 8 inputs each gives 64 input channels.
     */
    public static final int NUMBER_OF_INPUTS = NUMBER_OF_INPUT_DSPS * NUMBER_OF_INPUTS_PER_DSP;
    // Max inputs including Virtual Expander Inputs
    public static final int MAXIMUM_NUMBER_OF_INPUTS = NUMBER_OF_INPUTS * 2;

    /**
     * 8 mix DSPs times 4 mixes each gives 32 outputs, which NUMBER_OF_MIX_OUTPUTS repeats.
     */
    public static final int NUMBER_OF_OUTPUTS = NUMBER_OF_MIX_DSPS * NUMBER_OF_MIXES_PER_DSP;
    public static final int NUMBER_OF_MIX_OUTPUTS = NUMBER_OF_OUTPUTS;
    public static final int NUMBER_OF_MONITOR_CHANNELS = 2;
    public static final int NUMBER_OF_REMOTE_INPUT_CHANNELS = 64;
    public static final int NUMBER_OF_ASSIGNABLE_MIX_BUS = 30;
    public static final int NUMBER_OF_RESERVED_MIX_BUS = 2;
    /**
     * The 30 assignable buses use indices 0 to 29, so the two reserved buses are 30 and 31, used
     * for the left and right PAFL buses.
     */
    public static final int PAFL_LEFT_MIX_BUS_NUMBER = 30;
    public static final int PAFL_RIGHT_MIX_BUS_NUMBER = 31;
    /**
     * 30 assignable plus 2 reserved gives 32 buses, so the last index is 31, the right PAFL bus.
     */
    public static final int NUMBER_OF_MIX_BUS = NUMBER_OF_ASSIGNABLE_MIX_BUS + NUMBER_OF_RESERVED_MIX_BUS;
    public static final int MAXIMUM_NUMBER_OF_GROUPS = 30;
    public static final int MAXIMUM_NUMBER_OF_AUXES = 30;
    public static final int MAXIMUM_NUMBER_OF_MATRIX = 32;
    /**
     * Integer division pairs the mono counts: 30 groups give 15 stereo groups, 30 auxes give 15
     * stereo auxes, and 32 matrix outputs give 16 stereo matrix outputs.
     */
    public static final int MAXIMUM_NUMBER_OF_STEREO_GROUPS = MAXIMUM_NUMBER_OF_GROUPS / 2;
    public static final int MAXIMUM_NUMBER_OF_STEREO_AUXES = MAXIMUM_NUMBER_OF_AUXES / 2;
    public static final int MAXIMUM_NUMBER_OF_STEREO_MATRIX = MAXIMUM_NUMBER_OF_MATRIX / 2;
    public static final int MAXIMUM_NUMBER_OF_MAINS = 4;
    public static final int NUMBER_OF_DCA_GROUPS = 16;
    /**
     * 4 rack DSPs times 8 inputs per DSP gives 32 rack inputs.
     */
    public static final int NUMBER_OF_RACK_INPUTS = NUMBER_OF_RACK_DSPS * NUMBER_OF_INPUTS_PER_DSP;
    public static final int MAX_NUMBER_OF_MONO_WEDGES = 1;
    public static final int MAX_NUMBER_OF_STEREO_WEDGES = 1;
    public static final int MAX_NUMBER_OF_MONO_IEMS = 1;
    public static final int MAX_NUMBER_OF_STEREO_IEMS = 1;
    public static final int MULTI_MIX_RACK_MAX_NUMBER_OF_SLAVES = 3;
    public static final int NUMBER_OF_FX_PER_DSP = 2;
    /**
     * Zero FX units are given to a DSP whose type is not known.
     */
    public static final int NUMBER_OF_FX_UNKNOWN_DSP = 0;
    public static final int NUMBER_OF_FX_DSP_FARM_ISS_B_ID = NUMBER_OF_FX_PER_DSP;
    /**
     * 2 FX per DSP times 1 FX DSP times 4 array slots gives 8, equal to MAXIMUM_NUMBER_OF_FX.
     */
    public static final int NUMBER_OF_FX_XFX_DSP_FARM_ID = NUMBER_OF_FX_PER_DSP * NUMBER_OF_FX_DSPS * 4; // One for each index of the dsp array
    public static final int MAXIMUM_NUMBER_OF_FX = 8;
    public static final int NUMBER_OF_FX_INPUTS_PER_UNIT = 4;
    public static final int NUMBER_OF_FX_OUTPUTS_PER_UNIT = 8;
    public static final int NUMBER_OF_FX_RETURN_CHANNELS_PER_DSP = 4;
    public static final int MAXIMUM_NUMBER_OF_FX_RETURN_CHANNELS = 16;

    public static final int NUMBER_OF_INPUT_PEQ_BANDS = 4;
    public static final int NUMBER_OF_FX_RETURN_PEQ_BANDS = 4;
    public static final int NUMBER_OF_OUTPUT_PEQ_BANDS = 4;
    public static final int NUMBER_OF_MIX_PEQ_BANDS = 4;
    public static final int NUMBER_OF_MONITOR_PEQ_BANDS = 4;
    public static final int NUMBER_OF_MIX_GEQ_BANDS = 28;
    public static final int NUMBER_OF_MONITOR_GEQ_BANDS = 28;
    public static final int NUMBER_OF_OUTPUT_GEQ_BANDS = 28;
    public static final int NUMBER_OF_SC_FILTER_BANDS = 2;
    public static final int NUMBER_OF_INPUT_HPF_BANDS = 1;

    public static final int NUMBER_OF_RTA_BANDS = 31;
    public static final int NUMBER_OF_GEQ_FADERS = 28;
    /**
     * Indexed by card position: index 2 yields 'D' and index 3 yields 'C', so code that turns a
     * position into a letter must read this array, not count up from 'A'.
     */
    public static final char[] DL5000_CARD_LETTERS = new char[]
    { 'A', 'B', 'D', 'C' }; // B and C are swapped
    public static final char[] STAGEBOX_CARD_LETTERS = new char[]
    { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J' };
    // DL5000
    public static final int DL5000_NUMBER_OF_SOFT_CONTROLS = 8;
    public static final int NUMBER_OF_MOTOR_FADERS = 36;
    /**
     * Each motor fader strip has its own channel rotary, so the two counts are equal.
     */
    public static final int DL5000_NUMBER_OF_CHANNEL_ROTARIES = NUMBER_OF_MOTOR_FADERS;
    public static final int DL5000_NUMBER_OF_PROCESSING_ROTARIES = 34;
    /**
     * 36 channel rotaries plus 34 processing rotaries gives 70.
     */
    public static final int DL5000_TOTAL_NUMBER_OF_ROTARIES = DL5000_NUMBER_OF_CHANNEL_ROTARIES
                                                              + DL5000_NUMBER_OF_PROCESSING_ROTARIES;
    public static final int DL5000_NUMBER_OF_ROTARY_BYTES = 20;
    /**
     * Six groups of four switches plus two more gives 26 processing switches.
     */
    public static final int DL5000_TOTAL_NUMBER_OF_PROCESSING_SWITCHES = (4 * 6) + 2;
    public static final int DL5000_NUMBER_OF_SWITCHES_PER_CHANNEL = 4;
    public static final int DL5000_NUMBER_OF_CHANNEL_TB_SWICTHES = 4;
    public static final int DL5000_NUMBER_OF_CHANNEL_ODDMENTS_SWITCHES = 9;
    public static final int DL5000_NUMBER_OF_BANKS = 3;
    public static final int DL5000_NUMBER_OF_BANK_ODDMENTS_SWITCHES = 6;
    public static final int DL5000_TOTAL_NUMBER_OF_TFT_SWITCHES = 20;
    // End DL5000
    // TFT
    public static final int NUMBER_OF_IMAGE_DISPLAY_BLOCKS = 15;
    public static final int NUMBER_OF_PAN_VALUES = 75;
    /**
     * Balance and sub-mono controls use the same 75 steps as pan, so changing the pan count
     * changes all three.
     */
    public static final int NUMBER_OF_BALANCE_VALUES = NUMBER_OF_PAN_VALUES;
    public static final int NUMBER_OF_SUB_MONO_VALUES = NUMBER_OF_BALANCE_VALUES;
    public static final String STAGEBOX_ADDRESS_STRING_TAG = "StageBox IP Address Guard";
    public static final String DRBOXID_ADDRESS_STRING_TAG = "DRBoxID IP Address Guard";
    public static final String DEFAULT_STAGEBOX_IP_ADDRESS = "192.168.1.1";
    public static final String DEFAULT_DL5000_IP_ADDRESS = "192.168.1.2";
    public static final String DEFAULT_SBC_IP_ADDRESS = "192.168.1.3";
    public static final String DEFAULT_EXPANDER_IP_ADDRESS = "192.168.1.20";
    public static final String DEFAULT_SBC_SUBNET = "255.255.255.0";
    public static final String DEFAULT_SBC_GATEWAY = "192.168.1.254";
    public static final String DEFAULT_STAGEBOX_MULTICAST_IP = "239.0.1.1";
    public static final String DEFAULT_DL5000_MULTICAST_IP = "239.0.1.2";
    public static final String DEFAULT_SBC_MULTICAST_IP = "239.0.1.3";
    public static final String DEFAULT_EDITOR_MULTICAST_IP = "239.0.1.4";
    public static final int MAX_LENGTH_FQDN = 255;
    public static final int PL9_NUMBER_OF_BRANCHES = 7;
    public static final int PL9_MAX_DEVICES_PER_BRANCH = 15; // Max 15 devices per branch
    public static final int PL_NAME_LENGTH = 16;
    public static final int CHANNEL_NAME_LENGTH = 8;
    public static final int UNIT_NAME_LENGTH = 16;
    public static final int PASSWORD_LENGTH = 16;
    /**
     * Together with PASSWORD_LENGTH this sets the allowed password length at 4 to 16 characters.
     */
    public static final int MINIMUM_PASSWORD_LENGTH = 4;
    public static final int DEPRECATED_PATCH_NAME_LENGTH = 8;
    public static final int PATCH_NAME_LENGTH_JAVA = 14;
    public static final int MAX_NUMBER_OF_PATCHES = 250;
    public static final int PATCH_MAX_COMMENT_LENGTH = 300;
    public static final int LIBRARY_NAME_LENGTH = 18;
    public static final int STAGEBOX_PATCH_MANAGER_NUMBER_OF_FLASH_SECTORS = 100;
    public static final int DL5000_PATCH_MANAGER_NUMBER_OF_FLASH_SECTORS = 10;
    /**
     * With these sector counts the free space is about 100 × 129020 = 12,902,000 on a stagebox and
     * 10 × 129020 = 1,290,200 on a DL5000.
     */
    public static final int PATCH_MANAGER_APPROX_FREE_MEM_PER_SECTOR = 129020;
    public static final int DIGITAL_HEADROOM = 3082;
    public static final int ANALOGUE_ALLIGNMENT = 4608;
    public static final int DB_AT_BOTTOM_OF_METER = -13322;
    /**
     * The negative of DIGITAL_HEADROOM gives -3082, so the meter runs from -13322 at the bottom to
     * -3082 at the top.
     */
    public static final int DB_AT_TOP_OF_METER = -DIGITAL_HEADROOM;
    public static final double GR_METER_DEPTH_DB = -30;
    /**
     * 000 is an octal literal whose value is zero; the same holds for MIX_DELAY_RANGE_MINIMUM.
     */
    public static final int INPUT_DELAY_RANGE_MINIMUM = 000;
    public static final int INPUT_DELAY_RANGE_MAXIMUM = 8190;
    public static final int MIX_DELAY_RANGE_MINIMUM = 000;
    /**
     * The mix delay maximum, 16380, is twice the input delay maximum of 8190.
     */
    public static final int MIX_DELAY_RANGE_MAXIMUM = 16380;
    public static final int METER_MAX_YELLOW_LEVEL = 3584;
    /**
     * The green limit of 768 is below the yellow limit of 3584, so a level first passes green and
     * then yellow.
     */
    public static final int METER_MAX_GREEN_LEVEL = 768;
    // PL25/PL9/PL3 Constant Values
    public static final int NUMBER_OF_MONITOR_METERS = 16;
    public static final double Ts = 2.0833333333333333e-05;
    // Amount of measurements to store
    public static final int GR_METERING_HISTORY_SIZE = 279;
    /**
     * Each find string is different so a reply can be matched to the kind of unit that sent it.
     */
    public static final String MASTER_MIX_RACK_FIND_STRING = "iDR-Live Stagebox Find";
    public static final String SLAVE_MIX_RACK_FIND_STRING = "iDR-Live Stagebox Slave Find";
    public static final String EXPANDER_FIND_STRING = "iDR-Live Expander Find";
    public static final String DL5000_BOX_FIND_STRING = "iDR-LiveFind";
    public static final String SBC_BOX_FIND_STRING = "iDR-Live SBC Find";
    public static final String DR88_FIND_STRING = "WinDR88 Find";
    public static final int GRAPH_DRAG_BOX_WIDTH = 16;
    /**
     * Not final, because the static block below chooses its value from cDefines: 16 × 2 = 32 when
     * running on the SBC, otherwise 6.
     */
    public static int GRAPH_DRAG_BOX_DRAG_AREA;
    static {
        if (cDefines.ARE_WE_EXECUTING_ON_SBC) {
            GRAPH_DRAG_BOX_DRAG_AREA = GRAPH_DRAG_BOX_WIDTH * 2;
        } else {
            GRAPH_DRAG_BOX_DRAG_AREA = 6;
        }
    }

    // Color
    public static final Color GRAPH_LINE_IN_COLOR = Color.YELLOW;
    public static final Color GRAPH_LINE_OUT_COLOR = new Color(0xAD, 0xAD, 0xAD);
    public static final Color PEQ_GRAPH_LINE_OUT_COLOR = new Color(0xAD, 0xAD, 0xAD);
    public static final Color PEQ_HPF_GRAPH_LINE_OUT_COLOR = new Color(0x8C, 0x8C, 0x8C);
    public static final Color PEQ_HPF_GRAPH_LINE_IN_COLOR = new Color(0xDC, 0x4B, 0xAA);
    public static final Color PEQ_FULL_RANGE_ACTIVE_COLOR = Color.YELLOW;
    public static final Color GRAPH_MAKEUP_DRAGPOINT_COLOR = new Color(0x84, 0x00, 0x00);
    public static final Color GRAPH_THRESHOLD_DRAGPOINT_COLOR = Color.BLUE;
    public static final Color GRAPH_DEPTH_DRAGPOINT_COLOR = Color.ORANGE;
    public static final Color GRAPH_RATIO_DRAGPOINT_COLOR = Color.ORANGE;
    public static final int LCD_NUMBER_OF_CHARACTERS = 16;
    public static final int LCD_NUMBER_OF_LINES = 2;
    public static final int SHOW_NAME_LENGTH = 18;
    public static final int SHOW_DESCRIPTION_LENGTH = 32;
    /**
     * Version numbers are kept as strings here; cVersionWrapper in eDRBoxType is how versions are
     * compared.
     */
    public static final String MINIMUM_SHOW_VERSION = "1.2";
    public static final String MINIMUM_OUTPUT_POLARITY_VERSION = "1.8";
    // FIRMWARE Update Filepaths and Filenames
    public static final String DEFAULT_FIRMWARE_DIRECTORY_LOCATION = "/mnt/usb-storage/Firmware";
    public static final String OLD_FIRMWARE_DIRECTORY_LOCATION = "/mnt/usb-storage/Firmware/OldFirmware";
    public static final String DEFAULT_ILIVE_STAGEOBOX_FIRMWARE_FILE_NAME = "iDR-LiveStageBox.bin";
    /**
     * Both product lines use the same stagebox firmware file name, and the two main firmware names
     * below are also the same.
     */
    public static final String DEFAULT_ILITE_STAGEOBOX_FIRMWARE_FILE_NAME = "iDR-LiveStageBox.bin";
    public static final String DEFAULT_ILIVE_FIRMWARE_FILE_NAME = "iLive.bin";
    public static final String DEFAULT_ILITE_FIRMWARE_FILE_NAME = "iLive.bin";
    public static final String DEFAULT_REDBOOT_FILE_NAME = "redboot.bin";
    public static final String FIRMWARE_FILE = "Firmware.zip";
    public static final String FIRMWARE_VERSION = "Version.txt";
    /**
     * A separator is added between the cDefines base path and "Firmware", unlike the log path
     * above, which appends "logfiles" directly.
     */
    public static final String FIRMWARE_PATH = cDefines.ALLEN_HEATH_PATH + File.separator + "Firmware";
    // ProductList Type
    public static enum eDRBoxType {

                                                      /**
                                                       * Each constant stores an identify string, a display
                                                       * name and a backplane board ID; the four-argument
                                                       * form also sets the oldest firmware version the
                                                       * type accepts. Several types share 0xFF, so that ID
                                                       * does not pick out a single type.
                                                       */
                                                      DRBOX_TYPE_DR88_IDENT("iDR-4", "iDR-4", 0xFF),
                                                      DRBOX_TYPE_DR44_IDENT("iDR-8", "iDR-8", 0xFF),
                                                      DRBOX_TYPE_IDR0_IDENT("iDR0", "iDR0 Mini Rack", 0x23),
                                                      DRBOX_TYPE_IDR10_IDENT("iDR10", "iDR10 Mix Rack", 0x39),
                                                      DRBOX_TYPE_IDR48_IDENT("iDR48", "iDR-48", 0x30, "V1.40"),
                                                      DRBOX_TYPE_IDR32_IDENT("iDR32", "iDR-32", 0x31, "V1.40"),
                                                      DRBOX_TYPE_IDR16_IDENT("iDR16", "iDR-16", 0x32, "V1.50"),
                                                      DRBOX_TYPE_IDR64_IDENT("iDR64", "iDR-64", 0x33, "V1.70"),
                                                      DRBOX_TYPE_XDR16_IDENT("xDR16", "xDR-16", 0x72, "V1.80"),
                                                      DRBOX_TYPE_ILIVE_80_IDENT("iLive80", "iLive-80", 0x98),
                                                      DRBOX_TYPE_ILIVE_112_IDENT("iLive112", "iLive-112", 0x58),
                                                      DRBOX_TYPE_ILIVE_144_IDENT("iLive144", "iLive-144", 0x18),
                                                      DRBOX_TYPE_ILIVE_176_IDENT("iLive176", "iLive-176", 0x38),
                                                      DRBOX_TYPE_ILITE_72_IDENT("iLiveR72", "iLive-R72", 0x36, "V1.60"),
                                                      DRBOX_TYPE_ILITE_80_IDENT("iLiveT80", "iLive-T80", 0x2A, "V1.40"),
                                                      DRBOX_TYPE_ILITE_112_IDENT("iLiveT112", "iLive-T112", 0x2B,
                                                                                 "V1.40"),
                                                      DRBOX_TYPE_FUJITSU_D2963_S1("Fujitsu-D2963-S1", "Fujitsu-D2963-S1", 0xFF,
                                                                                  "V1.72"),
                                                      DRBOX_TYPE_FUJITSU_D2963_S2("Fujitsu-D2963-S2", "Fujitsu-D2963-S2", 0xFF,
                                                                                  "V1.72"),
                                                      DRBOX_TYPE_ADVANTECH_PCM_9362("Advantech-9362", "Advantech-9362",
                                                                                    0xFF, "V1.72"),
                                                      DRBOX_TYPE_AXIOMTEK_1_5Ghz("AXIOMTEK-1.5Ghz", "Axiomtek-1.5Ghz", 0xFF),
                                                      DRBOX_TYPE_AAEON_1Ghz("AAEON-1Ghz", "AAEON-1Ghz", 0xFF),
                                                      DRBOX_TYPE_GENERIC_X86("Generic-x86", "Generic-x86", 0xFF),
                                                      DRBOX_TYPE_UNKNOWN("Unknown BoxType", "Unknown Box Type", 0xFF);

        public final String IdentifyString;
        public final String Name;
        public final int BackplaneBoardID;
        /**
         * Left null by the three-argument constructor, meaning any firmware version is accepted;
         * public and not final, so code anywhere can replace it for every user of that constant.
         */
        public cVersionWrapper mVersionWrapper;
        /**
         * Java runs an enum's static blocks only after all of its constants are built, so the
         * category sets are filled in here and not from the constructors.
         */
        private static final Set<eDRBoxType> MIX_RACK_TYPES;
        static {
            // xDR16 is in this set and also in EXPANDERS and LITE_VERSIONS, so a type can fall
            // into more than one category.
            MIX_RACK_TYPES = EnumSet.of(DRBOX_TYPE_DR44_IDENT, DRBOX_TYPE_DR88_IDENT, DRBOX_TYPE_IDR0_IDENT,
                                        DRBOX_TYPE_IDR10_IDENT, DRBOX_TYPE_IDR48_IDENT, DRBOX_TYPE_IDR32_IDENT,
                                        DRBOX_TYPE_IDR16_IDENT, DRBOX_TYPE_IDR64_IDENT, DRBOX_TYPE_XDR16_IDENT);
        }
        private static final Set<eDRBoxType> SURFACE_TYPES;
        static {
            SURFACE_TYPES = EnumSet.of(DRBOX_TYPE_ILIVE_80_IDENT, DRBOX_TYPE_ILIVE_112_IDENT, DRBOX_TYPE_ILIVE_144_IDENT,
                                       DRBOX_TYPE_ILIVE_176_IDENT, DRBOX_TYPE_ILITE_72_IDENT, DRBOX_TYPE_ILITE_80_IDENT,
                                       DRBOX_TYPE_ILITE_112_IDENT);
        }
        private static final Set<eDRBoxType> LITE_VERSIONS;
        static {
            LITE_VERSIONS = EnumSet.of(DRBOX_TYPE_ILITE_72_IDENT, DRBOX_TYPE_ILITE_80_IDENT, DRBOX_TYPE_ILITE_112_IDENT,
                                       DRBOX_TYPE_IDR48_IDENT, DRBOX_TYPE_IDR32_IDENT, DRBOX_TYPE_IDR16_IDENT,
                                       DRBOX_TYPE_IDR64_IDENT, DRBOX_TYPE_XDR16_IDENT);
        }
        private static final Set<eDRBoxType> SBC_BOXES;
        static {
            // Generic-x86 and the unknown type are in none of the sets, so every Is method returns
            // false for them.
            SBC_BOXES = EnumSet.of(DRBOX_TYPE_AAEON_1Ghz, DRBOX_TYPE_AXIOMTEK_1_5Ghz, DRBOX_TYPE_ADVANTECH_PCM_9362,
                                   DRBOX_TYPE_FUJITSU_D2963_S1, DRBOX_TYPE_FUJITSU_D2963_S2);
        }
        private static final Set<eDRBoxType> EXPANDERS;
        static {
            EXPANDERS = EnumSet.of(DRBOX_TYPE_XDR16_IDENT);
        }

        private eDRBoxType(String ID, String Name, int BackplaneBoardID) {
            this.IdentifyString = ID;
            this.Name = Name;
            this.BackplaneBoardID = BackplaneBoardID;
        }
        private eDRBoxType(String ID, String Name, int BackplaneBoardID, String ImplementedVersion) {
            this.IdentifyString = ID;
            this.Name = Name;
            this.BackplaneBoardID = BackplaneBoardID;
            // The version string given here sets the lowest firmware version
            // IsValidFirmwareVersion will accept for this type.
            this.mVersionWrapper = new cVersionWrapper(null, ImplementedVersion);
        }
        public boolean IsMixRack() {
            return MIX_RACK_TYPES.contains(this);
        }
        public boolean IsSurface() {
            return SURFACE_TYPES.contains(this);
        }
        public boolean IsLite() {
            return LITE_VERSIONS.contains(this);
        }
        public boolean IsSBC() {
            return SBC_BOXES.contains(this);
        }
        public boolean IsExpander() {
            return EXPANDERS.contains(this);
        }
        /**
         * Checks the sets in a fixed order and returns the first match, so xDR16, which is both a
         * mix rack and an expander, gives "Mix Rack". A type in no set gives an empty string.
         */
        public String GetSubTypeString() {
            if (this.IsMixRack()) {
                return "Mix Rack";
            }
            if (this.IsSurface()) {
                return "Surface";
            }
            if (this.IsSBC()) {
                return "Touch Screen";
            }
            if (this.IsExpander()) {
                return "Expander";
            }
            return "";
        }
        /**
         * With no required version every input passes, even null. Otherwise a null version fails,
         * and any other version passes only if it is greater than or equal to the stored version,
         * so a version equal to the stored one is accepted.
         */
        public boolean IsValidFirmwareVersion(cVersionWrapper NewVersion) {
            if (this.mVersionWrapper == null) {
                return true;
            } else {
                return ((NewVersion != null) && NewVersion.GreaterThanOrEqual(this.mVersionWrapper));
            }
        }

        /**
         * Returns the display name, not the identify string, so code that matches the strings a
         * unit reports must read IdentifyString.
         */
        @Override
        public String toString() {
            return this.Name;
        }
    };

	/* Position of a stagebox in the multi-mix-rack range, together with
	 * the input channel range it covers. */
    public static enum eMultiBoxMixRackType {

                                             /**
                                              * MASTER covers channels 0 to 63 and SLAVE_1 covers
                                              * 64 to 127, both inclusive, so the two ranges meet
                                              * without a gap or overlap.
                                              */
                                             MASTER("Master", 0, NUMBER_OF_INPUTS - 1), SLAVE_1("Slave", NUMBER_OF_INPUTS,
                                                                                                NUMBER_OF_INPUTS * 2 - 1);

        /**
         * A field called name does not replace Enum.name(): name() still returns the constant
         * identifier such as "SLAVE_1", while this field and toString return "Slave".
         */
        public final String name;
        public final int MinInputChannel;
        public final int MaxInputChannel;
        private static final Set<eMultiBoxMixRackType> SLAVE_TYPES;
        static {
            SLAVE_TYPES = EnumSet.of(SLAVE_1);
        }

        private eMultiBoxMixRackType(String name, int MinInputChannel, int MaxInputChannel) {
            this.name = name;
            this.MinInputChannel = MinInputChannel;
            this.MaxInputChannel = MaxInputChannel;
        }

        public boolean IsSlaveType() {
            return SLAVE_TYPES.contains(this);
        }

        /**
         * Both ends are inclusive: with MASTER, 63 gives true and 64 gives false, and with
         * SLAVE_1, 64 gives true.
         */
        public boolean IsInputChannelInRange(int InputChannelNumber) {
            return ((InputChannelNumber >= this.MinInputChannel) && (InputChannelNumber <= this.MaxInputChannel));
        }

        @Override
        public String toString() {
            return this.name;
        }
    };

	/* This is sort of similar to eMultiBoxMixRackType, but for Expander Units (specifically the xDR) */
    public static enum eExpanderMixRackType {

                                             /**
                                              * Each state has a full name, returned by toString,
                                              * and a short name, returned by GetShortName.
                                              */
                                             EXPANDER_1("xDR 1", "xDR 1"), EXPANDER_2("xDR 2", "xDR 2"),
                                             UNLINKED_EXPANDER("Unlinked Expander", "UnlExp"),
                                             UNDETERMINED_EXPANDER("Expander", "Exp");

        public final String mName;
        public final String mShortName;
        private static final Set<eExpanderMixRackType> FULLY_CONNECTED_EXPANDER_STATES;
        static {
            FULLY_CONNECTED_EXPANDER_STATES = EnumSet.of(EXPANDER_1, EXPANDER_2);
        }

        private eExpanderMixRackType(String Name, String ShortName) {
            this.mName = Name;
            this.mShortName = ShortName;
        }

        /**
         * Only the two numbered expanders count as fully connected; the unlinked and undetermined
         * states give false.
         */
        public boolean IsFullyConnectedType() {
            return ciLiveIdentity.eExpanderMixRackType.FULLY_CONNECTED_EXPANDER_STATES.contains(this);
        }

        public String GetShortName() {
            return this.mShortName;
        }

        @Override
        public String toString() {
            return this.mName;
        }
    };

    // Connection/Update Types
    public static final int NUMBER_OF_PARTIAL_PATCH_FEATURES_FOR_MIXERS = 4;
    public static final int DELAY_VERSION1 = 1;
    public static final int DELAY_VERSION2 = 2;
    public static final int DELAY_VERSION3 = 3;
    /**
     * Set to version 3, the newest delay version listed above.
     */
    public static final int DELAY_GET_SET_STATUS_VERSION = DELAY_VERSION3;
    public static final int CRITICAL_MAX_TEMP = 60;
    // Character Sets
    public static final cCharSets.eCharSet CHAR_SET_CHANNEL_NAME = cCharSets.eCharSet.UK_ASCII_NO_POUND_DOLLAR;
    public static final cCharSets.eCharSet CHAR_SET_LIBRARY_NAME = cCharSets.eCharSet.UK_ASCII_RESTRICTED;
    public static final cCharSets.eCharSet CHAR_SET_SCENE_NAME = cCharSets.eCharSet.UK_ASCII_RESTRICTED;
    public static final cCharSets.eCharSet CHAR_SET_SCENE_DESCRIPTION = cCharSets.eCharSet.UK_ASCII_RESTRICTED;
    public static final cCharSets.eCharSet CHAR_SET_SHOW_NAME = cCharSets.eCharSet.UK_ASCII_RESTRICTED;
    public static final cCharSets.eCharSet CHAR_SET_USER_METER_GROUP_NAME = cCharSets.eCharSet.UK_ASCII_RESTRICTED;
    public static final cCharSets.eCharSet CHAR_SET_RS485_DEVICE_NAME = cCharSets.eCharSet.UK_ASCII_RESTRICTED;
    public static final cCharSets.eCharSet CHAR_SET_MIDI = cCharSets.eCharSet.MIDI;
    public static final cCharSets.eCharSet CHAR_SET_USER_PROFILE_NAME = cCharSets.eCharSet.UK_ASCII_RESTRICTED;
    public static final cCharSets.eCharSet CHAR_SET_USER_PROFILE_PASSWORD = cCharSets.eCharSet.UK_ASCII;
    public static final cCharSets.eCharSet CHAR_SET_USER_PROFILE_COMMENT = cCharSets.eCharSet.UK_ASCII;
    /**
     * IP addresses use the numeric set, while CHAR_SET_UNIT_NAME_OR_IP uses a set that also allows
     * a dot, so one field can take either a name or an address.
     */
    public static final cCharSets.eCharSet CHAR_SET_IP_ADDRESS = cCharSets.eCharSet.NUMERIC;
    public static final cCharSets.eCharSet CHAR_SET_NETWORK_DOMAIN_NAME = cCharSets.eCharSet.UK_ASCII;
    public static final cCharSets.eCharSet CHAR_SET_UNIT_NAME = cCharSets.eCharSet.UK_ASCII_RESTRICTED;
    public static final cCharSets.eCharSet CHAR_SET_UNIT_NAME_NO_NUMERICAL =
        cCharSets.eCharSet.UK_ASCII_RESTRICTED_NO_NUMERICAL;
    public static final cCharSets.eCharSet CHAR_SET_UNIT_NAME_OR_IP = cCharSets.eCharSet.UK_ASCII_RESTRICTED_INC_DOT;
    public static final cCharSets.eCharSet CHAR_SET_NUMERIC_VALUE = cCharSets.eCharSet.NUMERIC;
    /**
     * Hex digits in either case, a comma, a space and X make up the allowed MIDI text.
     */
    public static final String ALLOWED_MIDI_CHARS = "0123456789abcdefABCDEF, X";
    public static enum ePEQTextFieldTypes
    {
        Freq,
        Width,
        Gain;
    }
    /**
     * The PEQ and GEQ scale factor is 8.0; the HPF scale factor is 2.0, and the side-chain filter
     * shares it.
     */
    public static final double GEQ_COEFF_SCALE = 8.0;
    public static final double PEQ_COEFF_SCALE = 8.0;
    public static final double HPF_COEFF_SCALE = 2.0;
    public static final double SC_FILTER_COEFF_SCALE = HPF_COEFF_SCALE;
    /**
     * A signal generator type number is used as an index into this array, so the order of the
     * entries is fixed.
     */
    public static final String[] SIG_GEN_TYPE_OPTIONS = { "Sine", "White Noise", "Pink Noise", "Band Pass Noise" };
    // xDR Constants
    // Below are constants based on the xDR Connections, Connection Index based on the array Index
    public static final int EXPANDER_1_LOCAL_INPUTS_START  = 0;
    public static final int EXPANDER_1_LOCAL_INPUTS_END    = 15;
    public static final int EXPANDER_1_REMOTE_INPUTS_START = 16;
    public static final int EXPANDER_1_REMOTE_INPUTS_END   = 31;
    public static final int EXPANDER_2_LOCAL_INPUTS_START  = 32;
    public static final int EXPANDER_2_LOCAL_INPUTS_END    = 47;
    public static final int EXPANDER_2_REMOTE_INPUTS_START = 48;
    public static final int EXPANDER_2_REMOTE_INPUTS_END   = 63;
    // XLR Text Formatting
    public static final String EXPANDER_INPUT_XLR_FORMAT  = "X%d-%s%d"; // Xpander number, DrBox Letter, Card Channel number
    /**
     * For example, String.format with 2 and 5 gives "X2-G5"; the letter G is part of the fixed
     * format.
     */
    public static final String EXPANDER_OUTPUT_XLR_FORMAT = "X%d-G%d"; // Xpander Number, Output Number
    // Strings
    public static final String MIXER_CONFIG_WARNING = "Are you sure?\nThis action will take some time to complete.\nMix parameters will be reset. Store a Scene\nto save them, and then recall this Scene\nafter the Reconfiguration completes.\n ";
    /**
     * Entries rise from 0 to 32768, and a level step is used as an index into the array.
     */
    public static final int[] NON_LINEAR_LEVEL_ZERO_DB_LOOKUP =
    {
        0, 7424, 8856, 9898, 10939, 11980, 13021, 14062, 15104, 15712, 16320, 16928, 17536, 18144, 18752, 19360, 19968, 20252, 20536, 20821, 21105, 21390, 21674, 21959, 22243, 22528, 22605, 22683, 22760, 22838, 22915, 22993, 23071, 23148, 23226, 23303, 23381, 23458,
        23536, 23614, 23691, 23769, 23846, 23924, 24001, 24079, 24157, 24234, 24312, 24389, 24467, 24544, 24622, 24700, 24777, 24855, 24932, 25010, 25088, 25165, 25243, 25320, 25398, 25475, 25553, 25631, 25708, 25786, 25863, 25941, 26018, 26096, 26174, 26251, 26329, 26406,
        26484, 26561, 26639, 26717, 26794, 26872, 26949, 27027, 27104, 27182, 27260, 27337, 27415, 27492, 27570, 27648, 27725, 27803, 27880, 27958, 28035, 28113, 28191, 28268, 28346, 28423, 28501, 28578, 28656, 28734, 28811, 28889, 28966, 29044, 29121, 29199, 29277, 29354,
        29432, 29509, 29587, 29664, 29742, 29820, 29897, 29975, 30052, 30130, 30208, 30252, 30296, 30340, 30384, 30428, 30472, 30516, 30561, 30605, 30649, 30693, 30737, 30781, 30825, 30870, 30914, 30958, 31002, 31046, 31090, 31134, 31179, 31223, 31267, 31311, 31355, 31399,
        31443, 31488, 31520, 31553, 31586, 31619, 31652, 31684, 31717, 31750, 31783, 31816, 31849, 31881, 31914, 31947, 31980, 32013, 32045, 32078, 32111, 32144, 32177, 32210, 32242, 32275, 32308, 32341, 32374, 32406, 32439, 32472, 32505, 32538, 32571, 32603, 32636, 32669,
        32702, 32735, 32768
    };
    
    /**
     * Starts with the same entries as the table above and continues past 32768 up to 35328, so
     * fader positions can reach levels above the last entry of that table.
     */
    public static final int[] NON_LINEAR_LEVEL_FADER_LOOKUP =
    {
        0, 7424, 8856, 9898, 10939, 11980, 13021, 14062, 15104, 15712, 16320, 16928, 17536, 18144, 18752, 19360, 19968, 20252, 20536, 20821, 21105, 21390, 21674, 21959, 22243, 22528, 22605, 22683, 22760, 22838, 22915, 22993, 23071, 23148, 23226, 23303, 23381, 23458,
        23536, 23614, 23691, 23769, 23846, 23924, 24001, 24079, 24157, 24234, 24312, 24389, 24467, 24544, 24622, 24700, 24777, 24855, 24932, 25010, 25088, 25165, 25243, 25320, 25398, 25475, 25553, 25631, 25708, 25786, 25863, 25941, 26018, 26096, 26174, 26251, 26329, 26406,
        26484, 26561, 26639, 26717, 26794, 26872, 26949, 27027, 27104, 27182, 27260, 27337, 27415, 27492, 27570, 27648, 27725, 27803, 27880, 27958, 28035, 28113, 28191, 28268, 28346, 28423, 28501, 28578, 28656, 28734, 28811, 28889, 28966, 29044, 29121, 29199, 29277, 29354,
        29432, 29509, 29587, 29664, 29742, 29820, 29897, 29975, 30052, 30130, 30208, 30252, 30296, 30340, 30384, 30428, 30472, 30516, 30561, 30605, 30649, 30693, 30737, 30781, 30825, 30870, 30914, 30958, 31002, 31046, 31090, 31134, 31179, 31223, 31267, 31311, 31355, 31399,
        31443, 31488, 31520, 31553, 31586, 31619, 31652, 31684, 31717, 31750, 31783, 31816, 31849, 31881, 31914, 31947, 31980, 32013, 32045, 32078, 32111, 32144, 32177, 32210, 32242, 32275, 32308, 32341, 32374, 32406, 32439, 32472, 32505, 32538, 32571, 32603, 32636, 32669,
        32702, 32735, 32768, 32808, 32849, 32889, 32930, 32971, 33011, 33052, 33093, 33133, 33174, 33214, 33255, 33296, 33336, 33377, 33418, 33458, 33499, 33540, 33580, 33621, 33661, 33702, 33743, 33783, 33824, 33865, 33905, 33946, 33987, 34027, 34068, 34108, 34149, 34190,
        34230, 34271, 34312, 34352, 34393, 34434, 34474, 34515, 34555, 34596, 34637, 34677, 34718, 34759, 34799, 34840, 34881, 34921, 34962, 35002, 35043, 35084, 35124, 35165, 35206, 35246, 35287, 35328
    };
}
