/*
 * Holds integer constants: a contrast range of 0 to 5120, seven message codes from 0x8000 to
 * 0x8006, and M_ELAN_NUMBER_OF_PARAMS, which equals 7.
 */
package com.galderex.dl5000systemmanager;

public class cElanDisplayMess
  {
  public final static int	ELAN_MIN_CONTRAST       = 0;
  /**
   * 128*40 is 5120.
   */
  public final static int	ELAN_MAX_CONTRAST       = 128*40;

  public final static int	M_ELAN_WRITE            = (0x8000);
  public final static int	M_ELAN_ICON             = (0x8001);
  public final static int	M_ELAN_DCA              = (0x8002);
  public final static int	M_ELAN_UPPER_IMAGE_MODE = (0x8003);
  public final static int	M_ELAN_LOWER_IMAGE_MODE = (0x8004);
  public final static int	M_ELAN_CONTRAST         = (0x8005);
  public final static int	M_ELAN_CONTRAST_MODIFIER         = (0x8006);

  public final static int	M_ELAN_NUMBER_OF_PARAMS = (7);
  };
