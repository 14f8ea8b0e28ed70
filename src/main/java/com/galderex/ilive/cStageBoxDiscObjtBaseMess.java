package com.galderex.ilive;

public class cStageBoxDiscObjtBaseMess
{
    // methods
    public final static int M_STAGEBOX_DISC_OBJT_BASE_CURRENT_PATCH_ID = 0x4002; // Stores the patch ID of the currently loaded patch
    public final static int M_STAGEBOX_DISC_OBJT_BASE_COMMS_OPTION_STATUS = 0x8001; // Status reflecting the type and status of comms option installed
    public final static int M_STAGEBOX_DISC_OBJT_BASE_MIXER_CONFIGURATION_STATUS = 0x8002; // Status reflecting the type and status of mixer configuration
    public final static int M_STAGEBOX_DISC_OBJT_BASE_INPUT_STEREO_STATUS = 0x8003; // Stereo status of the strips
    public final static int M_STAGEBOX_DISC_OBJT_BASE_INPUT_AUX_STATUS = 0x8004;  // Aux status
    /**
     * Profiles occupy 0x8005 to 0x800c, one per user, so the next method starts at 0x800d.
     */
    public final static int M_STAGEBOX_DISC_OBJT_BASE_SECURITY_MANAGER_USER_PROFILE_BASE = 0x8005; // 8x USER PROFILES starting with this method, User ID (range 0..7)

    public final static int M_STAGEBOX_DISC_OBJT_BASE_PATCH_ORDER_MAP = 0x800d; // Order position of the patches
    public final static int M_STAGEBOX_DISC_OBJT_BASE_AUDIO_CORE_CREATED = 0x800e; // Indicates whether or not the audio core for the Dr Box has been created
    public final static int M_STAGEBOX_DISC_OBJT_BASE_SLAVES_CONNECTED = 0x800f; // Connected slaves
    public final static int M_STAGEBOX_DISC_OBJT_BASE_EXPANDERS_CONNECTED = 0x8010; // Connected expanders
    public final static int M_STAGEBOX_DISC_OBJT_BASE_NUMBER_OF_CONNECTIONS = 0x8011; // Number of connections to the corresponding Mix Server by clients
    /**
     * Parameter count passed to the base class; it must stay above the highest 0x80xx index used,
     * here 0x11.
     */
    public final static int STAGEBOX_DISC_OBJT_BASE_NUMBER_OF_PARAMS = 0x12; //  18 entries
}
