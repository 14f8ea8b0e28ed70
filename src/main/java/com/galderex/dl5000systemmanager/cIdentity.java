/*
 * Holds application-wide settings as static fields, with no instances and no methods. At class
 * load a static block classifies the hardware box and the operating system. It uses marker files
 * when cDefines.ARE_WE_EXECUTING_ON_SBC is true and the JVM's os.arch property otherwise, so both
 * results are fixed once the class has initialized. The rest of the class supplies colours, pixel
 * sizes, file paths, graph styles and widget style choices. Several values are copied from
 * cUIDelegateManager, cGUICompileTimeConst and cDefines, so reading a non-constant field here can
 * also initialize those classes.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cDefines;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJLabel.eLabelStyle;
import com.galderex.gui.cJRadioButton.eRadioButtonStyle;
import com.galderex.gui.cJTextFieldBase.eTextFieldStyle;
import com.galderex.ilive.cGraphStyleData;
import com.galderex.ilive.cLCDBacklightColours.eLCDBacklightColours;
import com.galderex.ilive.ciLiveIdentity;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;

/** Application wide constants: SBC box / OS detection, GUI colours, sizes and styles. */
public class cIdentity {

	/**
	 * Operating system chosen by the static block. NONE is set whenever ARE_WE_EXECUTING_ON_SBC is
	 * false; otherwise one of the other two constants is picked by the presence of a single marker
	 * file.
	 */
	public static enum eSBCOperatingSystemType
	{
		DSL,
		UBUNTU_10_04,
		NONE
	}

	/**
	 * Not final: the static block assigns this and SBC_OS_TYPE, and every branch of it sets both,
	 * so neither is left null after class initialization.
	 */
	public static ciLiveIdentity.eDRBoxType SBC_BOX_TYPE;
	public static eSBCOperatingSystemType SBC_OS_TYPE;
	/**
	 * Marker file paths for the box type. As compile-time constants they already hold their values
	 * when the static block below runs, even though the block comes later in the source.
	 */
	public static final String AXIOMTEK_15GHZ_FILE_LOCATION = "/home/dsl/.axiomtek_1.5";
	public static final String ADVANTECH_PCM_9362_FILE_LOCATION = "/home/dsl/.advantech_9362";
	public static final String FUJITSU_D2963_S1_FILE_LOCATION = "/home/dsl/.fujitsu_d2963_s1";
	public static final String FUJITSU_D2963_S2_FILE_LOCATION = "/home/dsl/.fujitsu_d2963_s2";
	public static final String UBUNTU_V2_OS_FILE_LOCATION = "/home/dsl/.ubuntu_os";

	// On the SBC the box type and OS are identified by marker files; otherwise by the host architecture.
	static
	{
		if ( cDefines.ARE_WE_EXECUTING_ON_SBC )
		{
			// Only existence is tested and nothing is read, so an empty file or even a directory
			// at the path counts. The checks run in this order and the first hit wins, so if two
			// marker files are present the one checked earlier decides the box type.
			if ( new File( AXIOMTEK_15GHZ_FILE_LOCATION ).exists() )
			{
				SBC_BOX_TYPE = ciLiveIdentity.eDRBoxType.DRBOX_TYPE_AXIOMTEK_1_5Ghz;
			}
			else if ( new File( ADVANTECH_PCM_9362_FILE_LOCATION ).exists() )
			{
				SBC_BOX_TYPE = ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ADVANTECH_PCM_9362;
			}
			else if ( new File( FUJITSU_D2963_S1_FILE_LOCATION ).exists() )
			{
				SBC_BOX_TYPE = ciLiveIdentity.eDRBoxType.DRBOX_TYPE_FUJITSU_D2963_S1;
			}
			else if ( new File( FUJITSU_D2963_S2_FILE_LOCATION ).exists() )
			{
				SBC_BOX_TYPE = ciLiveIdentity.eDRBoxType.DRBOX_TYPE_FUJITSU_D2963_S2;
			}
			else
			{
				// Reached when none of the four marker files exists, so a box with no marker at
				// all gets this type rather than an unknown one.
				SBC_BOX_TYPE = ciLiveIdentity.eDRBoxType.DRBOX_TYPE_AAEON_1Ghz;
			}

			// Checked independently of the box markers, so any detected box type can pair with
			// either operating system value.
			if ( new File( UBUNTU_V2_OS_FILE_LOCATION ).exists() )
			{
				SBC_OS_TYPE = eSBCOperatingSystemType.UBUNTU_10_04;
			}
			else
			{
				SBC_OS_TYPE = eSBCOperatingSystemType.DSL;
			}
		}
		else
		{
			SBC_OS_TYPE = eSBCOperatingSystemType.NONE;
			// Exact string comparison: a JVM reporting "amd64", for example, falls to
			// DRBOX_TYPE_UNKNOWN rather than the generic type.
			if ( System.getProperties().getProperty( "os.arch" ).equals( "x86" ) )
			{
				SBC_BOX_TYPE = ciLiveIdentity.eDRBoxType.DRBOX_TYPE_GENERIC_X86;
			}
			else
			{
				SBC_BOX_TYPE = ciLiveIdentity.eDRBoxType.DRBOX_TYPE_UNKNOWN;
			}
		}
	}

	/** If set to true, errors are shown to the user in a status bar popup window */
	public static final boolean DISPLAY_ERROR = false;
	/**
	 * Like every primitive or String constant here, its value is inlined into the classes that
	 * read it, so changing it means recompiling those classes as well.
	 */
	public static final boolean PROFILING = false;	// If set to true, performance timers are calculated around code critical sections

	/**
	 * 500 * 1024 * 1024 = 524,288,000 bytes, which fits in an int; a factor of 2048 or more in
	 * place of 500 would overflow the int arithmetic and wrap negative.
	 */
	public static final int SBC_MEMORY_REQUIREMENT = 500 * 1024 * 1024;
	/**
	 * Expressed in seconds; a caller needing milliseconds must multiply, giving 30,000.
	 */
	public static final int CONNECTION_TIMEOUT_IN_SEC = 30;

	/**
	 * A bare file name with no directory part, so whoever opens it decides which directory it is
	 * resolved against.
	 */
	public final static String FIRMWARE_VERSION_FILE_NAME = "Version.txt";

	public final static String COMPANY_NAME_STRING = "Acme Audio Ltd";
	public final static String COPYRIGHT_STRING = "Copyright \u00A9 2012. All Rights Reserved.";

	/**
	 * Like the version file name, this carries no directory part.
	 */
	public final static String INIFILE_NAME = "DL5000INIFile.xml";
	/**
	 * Ends with a separator, so a file name can be appended directly; TFTP_FIRMWARE_DIRECTORY
	 * below has no trailing separator and needs one added.
	 */
	public final static String FACTORY_SHOWS_LOCATION = "/home/dsl/shows/factory/";

	/**
	 * One drag point colour per band, for band indices 0 to 3.
	 */
	public final static Color PEQ_BAND_0_DRAGPOINT_COLOR = new Color( 0, 255, 0 );
	public final static Color PEQ_BAND_1_DRAGPOINT_COLOR = new Color( 16, 176, 177 );
	public final static Color PEQ_BAND_2_DRAGPOINT_COLOR = new Color( 0, 0, 255 );
	public final static Color PEQ_BAND_3_DRAGPOINT_COLOR = new Color( 255, 0, 0 );

	/**
	 * Copied from cGUICompileTimeConst defaults, so changing the default there changes both rotary
	 * colours here.
	 */
	public final static Color TFT_ROTARY_SELECTED_WIDGET_COLOR = cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR;
	public final static Color TFT_ROTARY_DE_SELECTED_WIDGET_COLOR = cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR;

	// Various Global Colours..
	public final static Color COLOR_RED_OFF = new Color( 65, 0, 0 );
	/**
	 * Each colour has an OFF variant that is a dimmer shade of its ON value: red drops from 255 to
	 * 65, while yellow and green drop from 255 to 132.
	 */
	public final static Color COLOR_RED_ON = new Color( 255, 0, 0 );

	public final static Color COLOR_YELLOW_OFF = new Color( 132, 132, 0 );
	public final static Color COLOR_YELLOW_ON = new Color( 255, 255, 0 );

	public final static Color COLOR_GREEN_OFF = new Color( 0, 132, 0 );
	public final static Color COLOR_GREEN_ON = new Color( 0, 255, 0 );

	/**
	 * Color is not a compile-time constant, so reading it here initializes cUIDelegateManager
	 * first if that has not already happened.
	 */
	public final static Color DEFAULT_BACKGROUND_COLOR = cUIDelegateManager.DEFAULT_BACKGROUND_COLOR;
	public final static Color COMPONENT_PANEL_BACKGROUND_COLOR = new Color( 19, 23, 25 );
	/**
	 * Holds the same RGB values as Color.WHITE but is a separate object, so compare with equals
	 * rather than ==.
	 */
	public final static Color WHITE_TITLE_BAR_INNER_COLOR = new Color(0xFF, 0xFF, 0xFF );
	public final static Color DARK_GREY_PANEL_INNER_COLOR = new Color(0x2A, 0x2F, 0x32 );
	public final static Color POPUP_PANEL_INNER_COLOR = new Color(0x51, 0x5A, 0x5D );
	public final static Color DEFAULT_THUMBNAIL_BACKGROUND_COLOR = new Color( 42, 47, 50 );
	public final static Color NON_TFT_CONTROL_HAS_FOCUS_COLOR = new Color(125, 155, 215 );
	public final static Color DEFAULT_THUMBNAILS_BORDER_COLOR = Color.WHITE;

	public final static Color STRING_HIGHLIGHT_COLOUR = new Color( 0xA3, 0xB8, 0xCC );

	// Toggle button text colours
	public final static Color TOGGLE_BUTTON_TEXT_ON = new Color(0,0,0);
	public final static Color TOGGLE_BUTTON_TEXT_OFF = new Color(230,230,230);

	// (**Pixel widths / Heights)......................................................
	public final static int HISTOGRAM_WIDTH = 279;
	/**
	 * The status bar size below is 800 wide, 10 pixels wider than MAX_PANEL_WIDTH.
	 */
	public final static Color STATUS_BAR_BACKGROUND_COLOR = new Color(255, 255, 255 );
	public final static Color STATUS_BAR_BORDER_COLOR = new Color(156,154,140);
	public final static Dimension STATUS_BAR_SIZE = new Dimension(800, 26);
	// (End of **Pixel widths / Heights).......................................

	public final static int MAX_PANEL_WIDTH = 790;
	public final static int MAX_DARK_GREY_PANEL_HEIGHT  = 508;
	public final static int STANDARD_TEXT_FIELD_WIDTH = 76;
	public final static int STANDARD_TEXT_FIELD_HEIGHT = 45;

	public final static Dimension DEFAULT_LABEL_HORIZONTAL_RIGID_STRUT = new Dimension( 5, 0 );
	public final static Dimension DEFAULT_LABEL_VERTICAL_RIGID_STRUT = new Dimension( 0, 5 );
	public final static Dimension DEFAULT_TITLEBAR_BUTTON_SPACER = new Dimension( 10, 0 );
	public final static int DEFAULT_TITLEBAR_TOP_INSET = 4;
	public final static int DEFAULT_INTERNAL_VERTICAL_INSET = 5;
	public final static int DEFAULT_INTERNAL_HORIZONTAL_INSET = 5;

	// (**Dimensions)...................................................................
	public final static int TITLEBAR_HEIGHT = 47;
	/**
	 * Uses MAX_PANEL_WIDTH, a compile-time constant, so the declaration order of the two fields
	 * makes no difference; the result is 790 x 47.
	 */
	public final static Dimension TITLE_PANEL_SIZE = new Dimension(cIdentity.MAX_PANEL_WIDTH, TITLEBAR_HEIGHT );

	/**
	 * 26 pixels taller than MAX_DARK_GREY_PANEL_HEIGHT (508 + 26 = 534).
	 */
	public final static int MAX_DARK_GREY_PANEL_NO_SOUTH_TOOLBAR_HEIGHT = 534;
	public final static Dimension MAX_DARK_GREY_PANEL_SIZE = new Dimension( MAX_PANEL_WIDTH, MAX_DARK_GREY_PANEL_HEIGHT );
	public final static Dimension MAX_DARK_GREY_PANEL_NO_SOUTH_TOOLBAR_SIZE = new Dimension( MAX_PANEL_WIDTH, MAX_DARK_GREY_PANEL_NO_SOUTH_TOOLBAR_HEIGHT );

	public final static Dimension STANDARD_LIBRARY_SIZE = new Dimension( 265, 160 );

	public final static Dimension DEFAULT_TEXTFIELD_HORIZONTAL_RIGID_SPACE = new Dimension( 10, 0 );
	public final static Dimension DEFAULT_THUMBNAILS_HORIZONTAL_RIGID_STRUT = new Dimension( 10, 0 );
	public final static Dimension DEFAULT_THUMBNAILS_VERTICAL_RIGID_STRUT = new Dimension( 0, 10 );

	public final static Dimension PROCESSING_TITLE_CHANEL_RIGID_AREA = new Dimension( 10, 0 );
	public final static Dimension PROCESSING_SWITCH_RIGID_AREA = new Dimension( 20, 0);

	// Thumbnails Sizes..
	public final static Dimension THUMBNAIL_TEXTFIELD_SIZE = new Dimension(80, 20);
	public final static Dimension THUMBNAIL_LARGE_WHITE_TITLE = new Dimension(303, 27);
	public final static Dimension THUMBNAIL_SMALL_WHITE_TITLE = new Dimension(129, 27);

	// All thumbnails panels are of fixed size
	private final static int THUMBNAIL_LEFT_WIDTH = 146;
	/**
	 * Together with the left width of 146, the three thumbnail columns total 146 + 317 + 317 = 780
	 * pixels, 10 less than MAX_PANEL_WIDTH.
	 */
	private final static int THUMBNAIL_MIDDLE_WIDTH = 317;
	private final static int THUMBNAIL_RIGHT_WIDTH = 317;

	private final static int THUMBNAIL_TOP_HEIGHT = 239;
	private final static int THUMBNAIL_BOTTOM_HEIGHT = 260;

	public final static Dimension THUMBNAIL_PREAMP_PANEL = new Dimension( THUMBNAIL_LEFT_WIDTH, THUMBNAIL_TOP_HEIGHT );
	/**
	 * The left column's heights are 239 for the preamp panel, then 260 - 156 = 104, 260 - 164 = 96
	 * and 260 - 200 = 60. They stack to 499, the same as a top plus bottom panel in the other
	 * columns (239 + 260).
	 */
	public final static Dimension THUMBNAIL_INSERT_PANEL = new Dimension( THUMBNAIL_LEFT_WIDTH, THUMBNAIL_BOTTOM_HEIGHT - 156 );
	public final static Dimension THUMBNAIL_DELAY_PANEL = new Dimension( THUMBNAIL_LEFT_WIDTH, THUMBNAIL_BOTTOM_HEIGHT - 164 );
	public final static Dimension THUMBNAIL_LIBRARY_PANEL = new Dimension( THUMBNAIL_LEFT_WIDTH, THUMBNAIL_BOTTOM_HEIGHT - 200 );

	public final static Dimension THUMBNAIL_TOP_MIDLE_PANEL = new Dimension( THUMBNAIL_MIDDLE_WIDTH, THUMBNAIL_TOP_HEIGHT );
	public final static Dimension THUMBNAIL_TOP_RIGHT_PANEL = new Dimension( THUMBNAIL_RIGHT_WIDTH, THUMBNAIL_TOP_HEIGHT );

	public final static Dimension THUMBNAIL_BOTTOM_MIDDLE_PANEL = new Dimension( THUMBNAIL_MIDDLE_WIDTH, THUMBNAIL_BOTTOM_HEIGHT );
	public final static Dimension THUMBNAIL_BOTTOM_RIGHT_PANEL = new Dimension( THUMBNAIL_RIGHT_WIDTH, THUMBNAIL_BOTTOM_HEIGHT );

	public final static Dimension THUMBNAIL_GRAPH_SIZE = new Dimension(140, 140);
	/**
	 * Square, with both sides taken from HISTOGRAM_WIDTH (279 x 279), so changing that width
	 * resizes this graph in both directions.
	 */
	public final static Dimension FULL_SCREEN_GRAPH_SIZE = new Dimension(cIdentity.HISTOGRAM_WIDTH, cIdentity.HISTOGRAM_WIDTH);

	public final static Dimension THUMBNAIL_SIDE_CHAIN_SIZE = new Dimension(119, 85);		// 140 x 0.85
	public final static Dimension FULL_SCREEN_SIDE_CHAIN_SIZE = new Dimension(225, 126);	// 265 x 0.85

	public final static Dimension PREAMP_HPF_GRAPH_SIZE = new Dimension(229, 140);
	public final static Dimension TALKBACK_HPF_GRAPH_SIZE = new Dimension(225, 148);

	public final static Dimension THUMBNAIL_PEQ_SIZE = new Dimension(272, 172);
	public final static Dimension FULL_SCREEN_PEQ_SIZE = new Dimension(672, 317);

	// [Graph Data].... Colours / Fonts, Etc
	public final static cFontManager.eFontStyle CHANNEL_BUTTON_DEFAULT_FONT_STYLE = cFontManager.eFontStyle.SWISSC_BOLD_14;

	public final static cFontManager.eFontStyle CALENDAR_FONT_STYLE = cFontManager.eFontStyle.SWISSC_BOLD_16;

	public final static Color GRAPH_DARK_GRID_LINE_COLOUR = new Color( 85, 85, 85 );
	public final static Color GRAPH_LIGHT_GRID_LINE_COLOUR = new Color( 125, 125, 125 );
	public final static Color GRAPH_BACKGROUND_COLOUR = Color.BLACK;
	public final static Color GRAPH_LEGEND_COLOUR = new Color(145,145,145);

	/**
	 * The first four graph styles (gate, comp, limiter, deesser) use identical arguments, yet each
	 * is a separate instance. HPF, side chain, PEQ and GEQ differ from them in the fourth numeric
	 * argument and, apart from PEQ, in the font size.
	 */
	public final static cGraphStyleData GATE_GRAPH_STYLE_DATA = new cGraphStyleData(
			cFontManager.eFontStyle.ARIAL_PLAIN_14,
			0,
			3,
			0,
			0,
			GRAPH_DARK_GRID_LINE_COLOUR,
			GRAPH_LIGHT_GRID_LINE_COLOUR,
			GRAPH_BACKGROUND_COLOUR,
			GRAPH_LEGEND_COLOUR);

	public final static cGraphStyleData COMP_GRAPH_STYLE_DATA = new cGraphStyleData(
			cFontManager.eFontStyle.ARIAL_PLAIN_14,
			0,
			3,
			0,
			0,
			GRAPH_DARK_GRID_LINE_COLOUR,
			GRAPH_LIGHT_GRID_LINE_COLOUR,
			GRAPH_BACKGROUND_COLOUR,
			GRAPH_LEGEND_COLOUR);

	public final static cGraphStyleData LIMITER_GRAPH_STYLE_DATA = new cGraphStyleData(
			cFontManager.eFontStyle.ARIAL_PLAIN_14,
			0,
			3,
			0,
			0,
			GRAPH_DARK_GRID_LINE_COLOUR,
			GRAPH_LIGHT_GRID_LINE_COLOUR,
			GRAPH_BACKGROUND_COLOUR,
			GRAPH_LEGEND_COLOUR);

	public final static cGraphStyleData DEESSER_GRAPH_STYLE_DATA = new cGraphStyleData(
			cFontManager.eFontStyle.ARIAL_PLAIN_14,
			0,
			3,
			0,
			0,
			GRAPH_DARK_GRID_LINE_COLOUR,
			GRAPH_LIGHT_GRID_LINE_COLOUR,
			GRAPH_BACKGROUND_COLOUR,
			GRAPH_LEGEND_COLOUR);

	public final static cGraphStyleData HPF_GRAPH_STYLE_DATA = new cGraphStyleData(
			cFontManager.eFontStyle.ARIAL_PLAIN_12,
			0,
			3,
			1,
			0,
			GRAPH_DARK_GRID_LINE_COLOUR,
			GRAPH_LIGHT_GRID_LINE_COLOUR,
			GRAPH_BACKGROUND_COLOUR,
			GRAPH_LEGEND_COLOUR);

	public final static cGraphStyleData SIDE_CHAIN_GRAPH_STYLE_DATA = new cGraphStyleData(
			cFontManager.eFontStyle.ARIAL_PLAIN_12,
			0,
			3,
			1,
			0,
			GRAPH_DARK_GRID_LINE_COLOUR,
			GRAPH_LIGHT_GRID_LINE_COLOUR,
			GRAPH_BACKGROUND_COLOUR,
			GRAPH_LEGEND_COLOUR);

	public final static cGraphStyleData PEQ_GRAPH_STYLE_DATA = new cGraphStyleData(
			cFontManager.eFontStyle.ARIAL_PLAIN_14,
			0,
			3,
			1,
			0,
			GRAPH_DARK_GRID_LINE_COLOUR,
			GRAPH_LIGHT_GRID_LINE_COLOUR,
			GRAPH_BACKGROUND_COLOUR,
			GRAPH_LEGEND_COLOUR);

	/**
	 * The only graph style that uses its own grid line colours, slightly darker than the shared
	 * grid colours, instead of the shared constants.
	 */
	public final static cGraphStyleData GEQ_GRAPH_STYLE_DATA = new cGraphStyleData(
			cFontManager.eFontStyle.ARIAL_PLAIN_11,
			0,
			3,
			1,
			0,
			new Color( 50, 50, 50 ),
			new Color( 100, 100, 100 ),
			GRAPH_BACKGROUND_COLOUR,
			GRAPH_LEGEND_COLOUR);

	// Constants..
	public static final int NUMBER_OF_AVIOM_OBJECTS_PER_JAVA_XLR_PANEL = 4;

	/**
	 * Each tag is a line starting with "# ", and the open and close tags differ only in their
	 * final word, Begin versus End.
	 */
	public final static String BOOT_LOCAL_OPEN_TAG = "# <Acme Audio IP Config - DO NOT REMOVE - Begin>";
	public final static String BOOT_LOCAL_DHCP_TAG = "# <DHCP>";
	public final static String BOOT_LOCAL_INTERFACE_TAG = "# <Interface>";
	public final static String BOOT_LOCAL_GATEWAY_TAG = "# <Gateway>";
	public final static String BOOT_LOCAL_PRIMARY_DNS_TAG = "# <Primary DNS>";
	public final static String BOOT_LOCAL_DOMAIN_NAME_TAG = "# <Domain Name>";
	public final static String BOOT_LOCAL_CLOSE_TAG = "# <Acme Audio IP Config - DO NOT REMOVE - End>";

	public final static Color TABBED_PANE_BORDER_COLOR = cGUICompileTimeConst.MID_TONE_GREY;

	// Various Configuration Constants..
	public final static boolean TREE_DEFAULT_FONT_ANTIALIASING = true;

	/**
	 * Absolute marker and log paths; like the box marker files, they sit under the same home
	 * directory.
	 */
	public final static String RMI_INSTALLED = "/home/dsl/.rmi";
	public final static String SHUTDOWN_GOOD = "/home/dsl/.shutdowngood";
	public final static String USB_MOUNT_PATH = "/mnt/usb-storage/";
	public final static String TFTP_FIRMWARE_DIRECTORY = "/tftphome";
	public final static String ERROR_LOG_FILE_NAME = "/home/dsl/ErrorLog";
	public final static String EMPTY_ERROR_LOG_FILE_NAME = "/home/dsl/.Empty";
	/**
	 * 200 * 1024 * 1024 = 209,715,200 bytes, well under SBC_MEMORY_REQUIREMENT of 524,288,000.
	 */
	public final static int USER_DEFINED_SHOW_MAX_MEMORY = 200 * 1024 * 1024;

	/**
	 * Mirrors ARE_WE_EXECUTING_ON_SBC, so it is fixed when the class initializes and cannot change
	 * at run time.
	 */
	public final static boolean SET_SWING_CURSOR_NULL = cDefines.ARE_WE_EXECUTING_ON_SBC;

	/**
	 * Seven entries with LCD_BACKLIGHT_OFF first; any code that selects by index gets the colours
	 * in this listed order.
	 */
	public static final eLCDBacklightColours[] SELECTABLE_BACKLIGHT_COLOURS = {
		eLCDBacklightColours.LCD_BACKLIGHT_OFF,
		eLCDBacklightColours.LCD_BACKLIGHT_RED,
		eLCDBacklightColours.LCD_BACKLIGHT_GREEN,
		eLCDBacklightColours.LCD_BACKLIGHT_YELLOW,
		eLCDBacklightColours.LCD_BACKLIGHT_BLUE,
		eLCDBacklightColours.LCD_BACKLIGHT_PURPLE,
		eLCDBacklightColours.LCD_BACKLIGHT_LT_BLUE
	};

	public final static eLabelStyle LABEL_DEFAULT_STYLE =eLabelStyle.SWISSC_BOLD_13_C_127_128_130;
	public final static eLabelStyle LABEL_DEFAULT_THUMBNAIL_TITLE_BAR_STYLE =eLabelStyle.SWISSCK_PLAIN_26_C_0_0_0;
	/**
	 * Same style value as LABEL_DEFAULT_THUMBNAIL_TITLE_BAR_STYLE, but the two names can be
	 * repointed separately.
	 */
	public final static eLabelStyle LABEL_WHITE_TITLE_BAR_TITLE_STYLE =eLabelStyle.SWISSCK_PLAIN_26_C_0_0_0;
	public final static eLabelStyle LABEL_WHITE_TITLE_BAR_LABEL_STYLE =eLabelStyle.SWISSC_BOLD_13_C_0_0_0;
	public final static eLabelStyle LABEL_WHITE_TITLE_BAR_LARGE_LABEL_STYLE =eLabelStyle.SWISSC_BOLD_20_C_0_0_0;
	public final static eLabelStyle LABEL_WHITE_MESSAGE_PANEL_TITLE_STYLE =eLabelStyle.SWISSC_BOLD_16_C_230_230_230;
	public final static eLabelStyle LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE =eLabelStyle.SWISSC_BOLD_14_C_230_230_230;

	/**
	 * Shares its style value with LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE and
	 * LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE.
	 */
	public static final eLabelStyle LABEL_DARK_GREY_PANEL_TITLE_STYLE =eLabelStyle.SWISSC_BOLD_14_C_230_230_230;
	public static final eLabelStyle LABEL_DARK_GREY_PANEL_LABEL_STYLE =eLabelStyle.SWISSC_BOLD_16_C_180_180_180_DC_90_90_90;
	public static final eLabelStyle LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE =eLabelStyle.SWISSC_BOLD_14_C_180_180_180_DC_90_90_90;		// Smaller text..
	public static final eLabelStyle LABEL_DARK_GREY_PANEL_RED_LABEL_STYLE =eLabelStyle.SWISSC_BOLD_14_C_255_0_0;			// Smaller text..
	public static final eLabelStyle LABEL_DARK_GREY_PANEL_INFORMATION_STYLE =eLabelStyle.SWISSC_BOLD_16_C_180_180_180;
	public static final eLabelStyle LABEL_DARK_GREY_PANEL_WARNING_INFORMATION_STYLE =eLabelStyle.SWISSC_BOLD_13_C_180_180_180_DC_RED;
	public static final eLabelStyle LABEL_DARK_GREY_PANEL_MEDIUM_TITLE_STYLE =eLabelStyle.SWISSC_BOLD_13_C_230_230_230;
	public static final eLabelStyle LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE =eLabelStyle.SWISSC_BOLD_14_C_180_180_180;
	public static final eLabelStyle LABEL_DARK_GREY_PANEL_SMALL_TITLE_STYLE =eLabelStyle.SWISSC_BOLD_12_C_230_230_230;
	public static final eLabelStyle LABEL_DARK_GREY_PANEL_SMALL_INFORMATION_STYLE =eLabelStyle.SWISSC_BOLD_13_C_180_180_180;
	public static final eLabelStyle LABEL_DARK_GREY_PANEL_GRAPHICEQ_FADER_LABEL_STYLE =eLabelStyle.SWISSC_BOLD_13_C_230_230_230;
	public static final eLabelStyle LABEL_DARK_GREY_PANEL_GRAPHICEQ_FADER_SCALE_STYLE =eLabelStyle.SWISSC_BOLD_12_C_230_230_230;
	public static final eLabelStyle LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE =eLabelStyle.SWISSC_BOLD_16_C_230_230_230;
	public static final eLabelStyle LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE =eLabelStyle.SWISSC_BOLD_14_C_230_230_230;

	public static final eLabelStyle LABEL_STATUS_BAR_LABEL_STYLE =eLabelStyle.SWISSCK_PLAIN_21_C_0_0_0;

	public final static eLabelStyle LABEL_DEFAULT_KEYBOARD_LABEL_TEXT_STYLE = eLabelStyle.SWISSC_BOLD_20_C_230_230_230;

	public final static eLabelStyle LABEL_SMALL_CHANNEL_SETINGS_LABEL_STYLE = eLabelStyle.SWISSC_PLAIN_10_C_230_230_230;

	public final static eLabelStyle LABEL_SMALL_VERTICAL_TEXT_STYLE = eLabelStyle.SWISSC_BOLD_12_C_230_230_230;
	/**
	 * Each vertical text style has an ALTERED partner with the same font size and a different
	 * colour part of the style name.
	 */
	public final static eLabelStyle LABEL_SMALL_VERTICAL_TEXT_STYLE_ALTERED = eLabelStyle.SWISSC_BOLD_12_C_50_50_50;

	public final static eLabelStyle LABEL_LARGE_VERTICAL_TEXT_STYLE = eLabelStyle.SWISSC_BOLD_16_C_230_230_230;
	public final static eLabelStyle LABEL_LARGE_VERTICAL_TEXT_STYLE_ALTERED = eLabelStyle.SWISSC_BOLD_16_C_50_50_50;

	public final static eLabelStyle LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_LARGE_STYLE = eLabelStyle.SWISSC_BOLD_20_C_230_230_230_DC_TRANSP_TFTAC_80_80_80;
	public final static eLabelStyle LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_SMALL_STYLE = eLabelStyle.SWISSC_BOLD_13_C_230_230_230_DC_TRANSP_TFTAC_80_80_80;

	public final static eLabelStyle LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE = eLabelStyle.SWISSC_BOLD_16_C_230_230_230_DC_230_230_230_TFTAC_80_80_80;
	public final static eLabelStyle LABEL_LIBRARY_ELEMENT_LIST_CELL_RENDERER_STYLE = eLabelStyle.SWISSC_BOLD_14_C_230_230_230_DC_TRANSP_TFTAC_80_80_80;
	/**
	 * Same style value as LABEL_LIBRARY_ELEMENT_LIST_CELL_RENDERER_STYLE above, so the two lists
	 * render alike unless one constant is changed.
	 */
	public final static eLabelStyle LABEL_EVENT_DATA_ELEMENT_LIST_CELL_RENDERER_STYLE = eLabelStyle.SWISSC_BOLD_14_C_230_230_230_DC_TRANSP_TFTAC_80_80_80;

	public final static eLabelStyle LABEL_ROUTING_ON_BUTTON_TEXT_STYLE = eLabelStyle.SWISSC_BOLD_14_C_0_0_0_DC_230_230_230;
	public final static eLabelStyle LABEL_ROUTING_PRE_BUTTON_TEXT_STYLE = eLabelStyle.SWISSC_BOLD_14_C_80_80_80;

	public static final eLabelStyle LABEL_RADAR_INSERT_SYMBOL_STYLE =eLabelStyle.HANDWRITING_BOLD_ITALIC_15_C_250_250_250;
	public static final eLabelStyle LABEL_RADAR_INSERT_SYMBOL_BYPASSED_STYLE =eLabelStyle.HANDWRITING_BOLD_ITALIC_15_C_255_0_0;

	public final static eLabelStyle LABEL_LCD_BACKLIGHT_COLOUR_LIST_CELL_RENDERER_STYLE = eLabelStyle.SWISSC_BOLD_16_C_230_230_230_DC_0_0_0_DSO_TRUE;

	public final static eLabelStyle LABEL_MODULE_PANEL_INFORMATION_STYLE =eLabelStyle.SWISSC_BOLD_12_C_204_204_204;

	/**
	 * Same style name pattern as the DC_WHITE variant above, except for its DC part.
	 */
	public static final eLabelStyle LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE = eLabelStyle.SWISSC_BOLD_16_C_230_230_230_DC_TRANSP_TFTAC_80_80_80;
	/**
	 * The two latching switch styles share font size and DC part and differ only in the first
	 * colour part of the style name.
	 */
	public static final eLabelStyle DYNAMIC_FX_LATCHING_SWITCH_DUCK =eLabelStyle.SWISSC_BOLD_12_C_255_0_51_DC_230_230_230;
	public static final eLabelStyle DYNAMIC_FX_LATCHING_SWITCH_GATE =eLabelStyle.SWISSC_BOLD_12_C_0_0_255_DC_230_230_230;

	public final static eTextFieldStyle TEXT_FIELD_DEFAULT_STYLE =eTextFieldStyle.SWISSC_BOLD_14_C_WHITE;
	/**
	 * The left-aligned text field styles pair with TEXT_FIELD_DEFAULT_STYLE, which has no HA_LEFT
	 * part in its name.
	 */
	public final static eTextFieldStyle TEXT_FIELD_LEFT_ALIGNMENT_STYLE =eTextFieldStyle.SWISSC_BOLD_14_C_WHITE_HA_LEFT;
	public final static eTextFieldStyle TEXT_FIELD_SMALL_LEFT_ALIGNMENT_STYLE =eTextFieldStyle.SWISSC_BOLD_13_C_WHITE_HA_LEFT;
	public final static eTextFieldStyle TEXT_FIELD_POPUP_KEYBOARD_STYLE =eTextFieldStyle.SWISSC_BOLD_20_C_WHITE;

	public final static eRadioButtonStyle RADIO_BUTTON_DEFAULT_STYLE = eRadioButtonStyle.SWISSC_BOLD_16_TC_127_128_130_BC_42_47_50;
	/**
	 * Unlike RADIO_BUTTON_DEFAULT_STYLE, its BC part is WHITE, matching the white title bar colour
	 * above.
	 */
	public final static eRadioButtonStyle RADIO_BUTTON_WHITE_TITLE_BAR_STYLE = eRadioButtonStyle.SWISSC_BOLD_20_TC_0_0_0_BC_WHITE;

}// End of cIdentity class
