package com.galderex.ilive;

/**
 * Message method numbers for patch handling; requests sit in the 0x4000 range and notifications in
 * the 0x8000 range.
 */
public class cPatchMess
{
  // Patch methods
  public static final int M_PATCH_ADD_OBJECT_TO_PATCH = 0x4000;
  public static final int M_PATCH_REMOVE_OBJECT_FROM_PATCH = 0x4001;
  public static final int M_PATCH_DELETE = 0x4002;
  public static final int M_PATCH_GET_NAME = 0x4003;
  public static final int M_PATCH_SET_NAME = 0x4004;
  public static final int M_PATCH_DOWNLOAD = 0x4005;
  public static final int M_PATCH_UPLOAD_START = 0x4006;
  public static final int M_PATCH_UPLOAD = 0x4007;
  public static final int M_PATCH_GET_FREE_MEM = 0x4008;
  public static final int M_PATCH_CLEAR = 0x4009;
  public static final int M_PATCH_ADD_ALL_OBJECTS_TO_PATCH = 0x400A;
  public static final int M_PATCH_DOWNLOAD_WITHOUT_REORDER = 0x400B;
  public static final int M_PATCH_UPLOAD_START_WITHOUT_REORDER = 0x400C;
  public static final int M_PATCH_OUT_OF_MEMORY = 0x400D;

  /**
   * 0x8000 (32768) is the method used when sending a single partial-restore patch name and
   * description.
   */
  public static final int M_PATCH_RECALL = 0x8000;
  public static final int M_PATCH_POWER_UP_PATCH = 0x8001;
  public static final int M_PATCH_ALLOCATION = 0x8002;
  public static final int M_PATCH_CLEARING_ALL = 0x8003;
  
  // A constant declaring the number of patch parameters
  public static final int NUMBER_OF_PATCH_PARAMETERS = 4;

  // A value indicating that the patch number is invalid
  public static final int INVALID_PATCH_NUMBER = 255;

  // A maximum total patch data size sent to DR
  public static final int MAX_SIZE_DR_PATCH_DATA = 0xffff;

}
