/*
 * Method numbers for FX channel multiplexer routing: FX returns and inputs to FX sends, FX returns
 * to groups and auxes, DCA, wedge and IEM.
 */
package com.galderex.ilive;

/**
* cFXChannelMultiplexerMess Class Header.
*/
public class cFXChannelMultiplexerMess 
{
  // Data access methods:
  //=====================
   public static final int	FX_RETURN_TO_FX_SEND_ON 			/*0x8009*/		= 32777;
   /**
    * Each FX-return-to-FX-send block starts 8 after the previous one, e.g. 32785 - 32777 = 8.
    */
   public static final int	FX_RETURN_TO_FX_SEND_PRE_POST 		/*0x8011*/		= 32785;
   public static final int	FX_RETURN_TO_FX_SEND_GAIN_LEVELS	/*0x8019*/		= 32793;
   public static final int	FX_RETURN_TO_FX_SEND_PAN_LEVELS		/*0x8021*/		= 32801;
   
   /**
    * Input-to-FX-send blocks are 128 apart, e.g. 32937 - 32809 = 128.
    */
   public static final int	INPUT_TO_FX_SEND_ON 				/*0x8029*/		= 32809;
   public static final int	INPUT_TO_FX_SEND_PRE_POST 			/*0x80A9*/		= 32937;
   public static final int	INPUT_TO_FX_SEND_GAIN_LEVELS 		/*0x8129*/		= 33065;
   public static final int	INPUT_TO_FX_SEND_PAN_LEVELS			/*0x81A9*/		= 33193;

   public static final int	FX_RETURN_TO_GROUP_ON 				/*0x8229*/		= 33321;
   /**
    * Group and aux blocks are 30 apart, e.g. 33351 - 33321 = 30.
    */
   public static final int	FX_RETURN_TO_AUX_ON 				/*0x8247*/		= 33351;
   public static final int	FX_RETURN_TO_AUX_PRE_POST 			/*0x8265*/		= 33381;
   public static final int	FX_RETURN_TO_AUX_GAIN_LEVELS		/*0x8283*/		= 33411;
   public static final int	FX_RETURN_TO_AUX_PAN_LEVELS 		/*0x82A1*/		= 33441;
   public static final int	DCA_ON 								/*0x82BF*/		= 33471;
   
   public static final int	WEDGE_ON 							/*0x82CF*/		= 33487;
   public static final int	IEM_ON 								/*0x82D0*/		= 33488;
   
   /**
    * Equals IEM_ON minus 32768 plus one: 33488 - 32768 + 1 = 721.
    */
   public static final int	NUMBER_OF_PARAMETERS 								= 721;
}// end cFXChannelMultiplexerMess Class
