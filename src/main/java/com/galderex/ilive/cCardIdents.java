/*
 * Defines the integer identifiers that hardware reports for each card type and for each option
 * fitted to a RAB card, plus static helpers built on them. The Is predicates classify an
 * identifier by testing it against fixed sets of constants, and cCard calls IsInputCard,
 * IsOutputCard and IsDigital in its constructor to set its flags. HasNetObjects singles out the
 * lite mixer audio boards. The two description methods turn a number into a log string holding its
 * hex value and constant name, falling back to fixed text for any unlisted value. There is no
 * instance state.
 */
package com.galderex.ilive;

public class cCardIdents
{
    // This file holds all the values for the various cards.

    // Definitions for card idents (card types)
    
    public final static int      NUMBER_OF_STAGEBOX_VARIABLE_CARD_SLOTS = 10 ;
    /**
     * Slot counts per box type; the largest is the stagebox value of 10, which
     * MAXIMUM_NUMBER_OF_IO_SLOTS below matches.
     */
    public final static int      NUMBER_OF_DL5000_VARIABLE_CARD_SLOTS   = 4;    
    public final static int      NUMBER_OF_IDR0_VARIABLE_CARD_SLOTS     = 0 ;
    public final static int      NUMBER_OF_IDR48_VARIABLE_CARD_SLOTS    = 6 ;
    public final static int      NUMBER_OF_IDR32_VARIABLE_CARD_SLOTS    = 4 ;
    public final static int      NUMBER_OF_IDR16_VARIABLE_CARD_SLOTS    = 2 ;
    public final static int      NUMBER_OF_XDR16_VARIABLE_CARD_SLOTS    = 2 ;
    public final static int      NUMBER_OF_IDR64_VARIABLE_CARD_SLOTS    = 8 ;
    public final static int      NUMBER_OF_ILITE_72_VARIABLE_CARD_SLOTS = 1 ;
    public final static int      NUMBER_OF_ILITE_80_VARIABLE_CARD_SLOTS = 1 ;
    public final static int      NUMBER_OF_ILITE_112_VARIABLE_CARD_SLOTS = 2 ;
    public final static int      NUMBER_OF_RAB2_OPTION_CARD_SLOTS = 2 ;
    
    /**
     * If a slot count above 10 is added to the list above, this bound no longer covers every box
     * type.
     */
    public final static int      MAXIMUM_NUMBER_OF_IO_SLOTS             = 10 ;
    
    /**
     * Zero marks an empty slot; CardIdentDescription reports it as Card Not Fitted, and cCard
     * treats it like any unlisted identifier, marking the card invalid.
     */
    public final static int      CARD_NOT_FITTED                = 0   ;         //0x00
                                                
    /**
     * Identifier values are not contiguous, so each classification below lists them one by one.
     * The trailing hex notes repeat the decimal values, and the switch in CardIdentDescription
     * names every identifier, so each value must stay distinct for it to compile.
     */
    public final static int      DIGITAL_INPUT_CARD_ID          = 3   ;         //0x03
    public final static int      ANALOGUE_INPUT_C_CARD_ID       = 0x0b;         //0x0b
    /**
     * RAB2 identifiers occupy the run 12 to 15, as the RAB_B and RAB_C groups occupy 20 to 23 and
     * 28 to 31; no predicate below names any of them.
     */
    public final static int      RAB2_CARD_ID                   = 12  ;         //0x0c
    public final static int      RAB2_OCA_CARD_ID               = 13  ;         //0x0d
    public final static int      RAB2_OCB_CARD_ID               = 14  ;         //0x0e
    public final static int      RAB2_OCA_OCB_CARD_ID           = 15  ;         //0x0f
                                                
    public final static int      CPU_B_CARD_ID                  = 18  ;         //0x12
    public final static int      DIGITAL_OUTPUT_C_CARD_ID       = 19  ;         //0x13
    public final static int      RAB_B_CARD_ID                  = 20  ;         //0x14
    public final static int      RAB_B_ES0_CARD_ID              = 21  ;         //0x15
    public final static int      RAB_B_ES1_CARD_ID              = 22  ;         //0x16
    public final static int      RAB_B_ES0_ES1_CARD_ID          = 23  ;         //0x17
    public final static int      DL5000_BPL_144                 = 24  ;         //0x18
                                                
    public final static int      STAGEBOX_BPL_B_ID              = 25  ;         //0x19
    public final static int      DL5000_TRANSITION_ISS_B_ID     = 27  ;         //0x1b
                                                
    public final static int      RAB_C_CARD_ID                  = 28  ;         //0x1c
    public final static int      RAB_C_ES0_CARD_ID              = 29  ;         //0x1d
    public final static int      RAB_C_ES1_CARD_ID              = 30  ;         //0x1e
    public final static int      RAB_C_ES0_ES1_CARD_ID          = 31  ;         //0x1f
    public final static int      DSP_FARM_ISS_B_ID              = 32  ;         //0x20
    public final static int      ANALOGUE_OUTPUT_ISS_F1_ID      = 33  ;         //0x21

                                                
    public final static int      BACKPLANE_TEST_BOARD_ID        = 34  ;         //0x22
    public final static int      IDR0_BPL_ID                    = 35  ;
    public final static int      MULTIOUTPUT_BOARD_ID           = 37  ;         //0x25
    public final static int      DUAL_ANALOGUE_INPUT_CARD_ID    = 38  ;         //0x26
    public final static int      XFX_DSP_FARM_ID                = 39  ;         //0x27
    
    /**
     * Counted as both input and output by the predicates; cCard numbers its eight inputs after the
     * parent's existing inputs and its four outputs from 48 past the existing outputs.
     */
    public final static int      IDR_LITE_ANALOGUE_IO_CARD_ID   = 40  ;         //0x28
    /**
     * The V3 and V4 identifiers appear only in CardIdentDescription. No predicate here and no case
     * in cCard's switch names them, so a cCard built from either is flagged invalid with no
     * sockets.
     */
    public final static int      IDR_LITE_ANALOGUE_IO_CARD_V3_ID  = 0xA8;
    public final static int      IDR_LITE_ANALOGUE_IO_CARD_V4_ID  = 0xE8;
                                                
    /**
     * This identifier and LITE_112_AUDIO_BOARD_ID share one socket layout in cCard: six analogue
     * and two digital sockets each way, numbered from zero.
     */
    public final static int      LITE_80_AUDIO_BOARD_ID         = 41  ;         //0x29
    public final static int      LITE_80_SURFACE_CONTROLLER_ID  = 42  ;         //0x2a
    public final static int      LITE_112_SURFACE_CONTROLLER_ID = 43  ;         //0x2b
                                                
    public final static int      IDR_LITE_MAIN_BOARD_ID         = 45  ;         //0x2d
    public final static int      LITE_112_AUDIO_BOARD_ID        = 46  ;         //0x2e

    public final static int      IDR48_SLAVE_BOARD_ID           = 48  ;
    public final static int      IDR32_SLAVE_BOARD_ID           = 49  ;         //0x31
    public final static int      IDR16_SLAVE_BOARD_ID           = 50  ;
    public final static int      IDR64_SLAVE_BOARD_ID           = 51  ;         //0x33
                                                
    public final static int      LITE_80_SURFACE_CONTROLLER_B_ID  = 52  ;       //0x34
    public final static int      LITE_112_SURFACE_CONTROLLER_B_ID = 53  ;       //0x35
    public final static int      LITE_72_SURFACE_ID             = 54  ;         //0x36
    public final static int      DL5000_BPL_176                 = 56  ;         //0x38
    public final static int      STAGEBOX_BPL_ISS_C1_ID         = 57  ;         //0x39                                            
    /**
     * ANALOGUE_INPUT_V2_CARD_ID is in neither IsInputCard nor IsAnalogueCard, and cCard has no
     * case for it.
     */
    public final static int      ANALOGUE_INPUT_V2_CARD_ID      = 58  ;         //0x3a
    public final static int      DL5000_BPL_112                 = 88  ;         //0x58
    public final static int      DUAL_CORE_DSP_FARM_ID          = 90  ;         //0x5a
                                                
    public final static int      IDR_LITE_AES3_OUTPUT_IO_CARD_ID    = 104 ;     //0x68
    public final static int      XDR16_SLAVE_BOARD_ID            = 114 ;        //0x72
    public final static int      DL5000_BPL_80                   =152  ;        //0x98
    /**
     * The identifiers 250 to 255 sit at the top of the single-byte range.
     * MULTIOUTPUT_DAUGHTER_BOARD_ID, written as 0xFE, is 254, between IDR_LITE_DSP_ID and
     * UNKNOWN_CARD_ID.
     */
    public final static int      IDR_LITE_RAB_OCB_ID           =  250 ;         //0xFA
    /**
     * Grouped with the lite audio boards in every predicate and in HasNetObjects, although its
     * value lies in the 250 to 255 block.
     */
    public final static int      LITE_112_AUDIO_BOARD_ID_SLOT2_ID =  251 ;      //0xFB
    public final static int      IDR_LITE_RAB_ID               =    252 ;       //0xFC
    public final static int      IDR_LITE_DSP_ID               =    253 ;       //0xFD
    public final static int      MULTIOUTPUT_DAUGHTER_BOARD_ID  = 0xFE;
    /**
     * Has its own description but no classification, so every predicate returns false for it
     * except HasNetObjects, which returns true.
     */
    public final static int      UNKNOWN_CARD_ID                = 255 ;         //0xff

    
    // RAB Options
    public final static int RAB_OPTION_NOT_FITTED = 0 ;
    /**
     * Option values form a numbering separate from card identifiers and overlap them; for example,
     * 12 is both RAB2_CARD_ID and RAB2_OPTION_MADI_OPTICAL. A value must therefore go to the
     * describer matching where it came from.
     */
    public final static int RAB1_OPTION_ETHERSOUND = 1 ;
    public final static int RAB2_OPTION_ETHERSOUND = 2 ;
    public final static int RAB2_OPTION_ACE = 3 ;
    /**
     * At 44 this lies outside the 0 to 15 run the other option values occupy, so it collides with
     * none of them.
     */
    public final static int RAB1_OPTION_ACE = 44 ;
    public final static int RAB2_OPTION_MADI = 4 ;
    public final static int RAB2_OPTION_ADAT = 5 ;
    public final static int RAB2_OPTION_MINI_MULTI_OUT = 6 ;
    public final static int RAB2_OPTION_MINI_MULTI_OUT_SRC2 = 7 ;
    public final static int RAB2_OPTION_ETHERSOUND_AVD64 = 8 ;
    public final static int RAB2_OPTION_UMAN = 9 ;      
    public final static int RAB2_OPTION_ROCKNET = 10 ;
    public final static int RAB2_OPTION_DANTE_BROOKLYN_V2 = 11 ;   	// Brooklyn II
    public final static int RAB2_OPTION_MADI_OPTICAL = 12 ;
    public final static int RAB2_OPTION_TEST_CARD = 13;
    
    // 14 means version 2 and 15 means version 1.
    public final static int RAB2_OPTION_WAVES_VERSION2 = 14 ;
    public final static int RAB2_OPTION_WAVES_VERSION1 = 15 ;
    
    
    /**
     * True only for the seven identifiers listed; CARD_NOT_FITTED, UNKNOWN_CARD_ID and any
     * unlisted value give false.
     */
    public static boolean IsInputCard(int CardId)
    {
        return CardId == DIGITAL_INPUT_CARD_ID 
                || CardId == ANALOGUE_INPUT_C_CARD_ID
                || CardId == DUAL_ANALOGUE_INPUT_CARD_ID
                || CardId == IDR_LITE_ANALOGUE_IO_CARD_ID
                || CardId == LITE_80_AUDIO_BOARD_ID
                || CardId == LITE_112_AUDIO_BOARD_ID
                || CardId == LITE_112_AUDIO_BOARD_ID_SLOT2_ID ;
    }

    /**
     * Covers ANALOGUE_OUTPUT_ISS_F1_ID plus every input identifier except DIGITAL_INPUT_CARD_ID.
     * It shares no identifier with IsDigital, yet the two are not complements, since
     * ANALOGUE_INPUT_V2_CARD_ID, for one, satisfies neither.
     */
    public static boolean IsAnalogueCard(int CardId)
    {
        return CardId == ANALOGUE_OUTPUT_ISS_F1_ID 
                || CardId == ANALOGUE_INPUT_C_CARD_ID
                || CardId == DUAL_ANALOGUE_INPUT_CARD_ID
                || CardId == IDR_LITE_ANALOGUE_IO_CARD_ID
                || CardId == LITE_80_AUDIO_BOARD_ID
                || CardId == LITE_112_AUDIO_BOARD_ID
                || CardId == LITE_112_AUDIO_BOARD_ID_SLOT2_ID ;
    }   

    /**
     * Eight identifiers count as outputs; the last four also appear in IsInputCard.
     */
    public static boolean IsOutputCard(int CardId)
    {
        return CardId == DIGITAL_OUTPUT_C_CARD_ID
               || CardId == MULTIOUTPUT_BOARD_ID
                || CardId == MULTIOUTPUT_DAUGHTER_BOARD_ID
                || CardId == ANALOGUE_OUTPUT_ISS_F1_ID 
                || CardId == IDR_LITE_ANALOGUE_IO_CARD_ID
                || CardId == LITE_80_AUDIO_BOARD_ID
                || CardId == LITE_112_AUDIO_BOARD_ID
                || CardId == LITE_112_AUDIO_BOARD_ID_SLOT2_ID ;
    }
    
    /**
     * True only for IDR_LITE_ANALOGUE_IO_CARD_ID and the three lite audio board identifiers, the
     * values both lists share. cCard's own input-and-output flag is set only for the three lite
     * boards, so for IDR_LITE_ANALOGUE_IO_CARD_ID the two answers differ.
     */
    public static boolean IsInputAndOutputCard(int CardId)
    {
        return IsInputCard(CardId) && IsOutputCard(CardId) ;
    }
    
    /**
     * A card-level flag, true for the digital input and output cards and both multi-output boards.
     * The lite audio boards give false here even though cCard gives two of their sockets each way
     * the digital flag, so socket-level and card-level flags can disagree.
     */
    public static boolean IsDigital(int CardId)
    {
        return CardId == DIGITAL_INPUT_CARD_ID 
				|| CardId == DIGITAL_OUTPUT_C_CARD_ID 
				|| CardId == MULTIOUTPUT_DAUGHTER_BOARD_ID
				|| CardId == MULTIOUTPUT_BOARD_ID ;
    }
    
    // The lite mixer audio boards have no net objects.
    public static boolean HasNetObjects(int CardID)
    {
        if (CardID == cCardIdents.LITE_80_AUDIO_BOARD_ID
            || CardID == cCardIdents.LITE_112_AUDIO_BOARD_ID
            || CardID == cCardIdents.LITE_112_AUDIO_BOARD_ID_SLOT2_ID)
        {
        	return false ;
        }
        
        // Every other value, including CARD_NOT_FITTED, UNKNOWN_CARD_ID and any unlisted number,
        // is reported as having net objects.
        return true ;
    }
    
    /**
     * Builds the text as CardIdent: 0x, then the value in upper-case hex without padding, a comma
     * and the name. For example, 11 gives CardIdent: 0xB, ANALOGUE_INPUT_C_CARD_ID, and 0 gives
     * CardIdent: 0x0, Card Not Fitted.
     */
    public static String CardIdentDescription(int CardIdent)
    {
        String Description ;
        // Case labels must be distinct compile-time constants, so giving a listed identifier a
        // number another listed one already uses stops this switch from compiling.
        switch (CardIdent)
        {

        	case CARD_NOT_FITTED:
        		Description = "Card Not Fitted" ;
        		break ;
        		
        	case DIGITAL_INPUT_CARD_ID:
        		Description = "DIGITAL_INPUT_CARD_ID" ;
        		break ;
        		
        	case ANALOGUE_INPUT_C_CARD_ID:
        		Description = "ANALOGUE_INPUT_C_CARD_ID" ;
        		break ;
        		
        	case RAB2_CARD_ID:
        		Description = "RAB2_CARD_ID" ;
        		break ;
        		
        	case RAB2_OCA_CARD_ID:
        		Description = "RAB2_OCA_CARD_ID" ;
        		break ;
        		
        	case RAB2_OCB_CARD_ID:
        		Description = "RAB2_OCB_CARD_ID" ;
        		break ;
        		
        	case RAB2_OCA_OCB_CARD_ID:
        		Description = "RAB2_OCA_OCB_CARD_ID" ;
        		break ;
        		
        	case CPU_B_CARD_ID:
        		Description = "CPU_B_CARD_ID" ;
        		break ;
        		
        	case DIGITAL_OUTPUT_C_CARD_ID:
        		Description = "DIGITAL_OUTPUT_C_CARD_ID" ;
        		break ;
        		
        	case RAB_B_CARD_ID:
        		Description = "RAB_B_CARD_ID" ;
        		break ;
        		
        	case RAB_B_ES0_CARD_ID:
        		Description = "RAB_B_ES0_CARD_ID" ;
        		break ;
        		
        	case RAB_B_ES1_CARD_ID:
        		Description = "RAB_B_ES1_CARD_ID" ;
        		break ;
        		
        	case RAB_B_ES0_ES1_CARD_ID:
        		Description = "RAB_B_ES0_ES1_CARD_ID" ;
        		break ;
        		
        	case DL5000_BPL_144:
        		Description = "DL5000_BPL_144" ;
        		break ;
        		
        	case STAGEBOX_BPL_B_ID:
        		Description = "STAGEBOX_BPL_B_ID" ;
        		break ;
        		
        	case DL5000_TRANSITION_ISS_B_ID:
        		Description = "DL5000_TRANSITION_ISS_B_ID" ;
        		break ;
        		
        	case RAB_C_CARD_ID:
        		Description = "RAB_C_CARD_ID" ;
        		break ;
        		
        	case RAB_C_ES0_CARD_ID:
        		Description = "RAB_C_ES0_CARD_ID" ;
        		break ;
        		
        	case RAB_C_ES1_CARD_ID:
        		Description = "RAB_C_ES1_CARD_ID" ;
        		break ;
        		
        	case RAB_C_ES0_ES1_CARD_ID:
        		Description = "RAB_C_ES0_ES1_CARD_ID" ;
        		break ;
        		
        	case DSP_FARM_ISS_B_ID:
        		Description = "DSP_FARM_ISS_B_ID" ;
        		break ;
        		
        	case ANALOGUE_OUTPUT_ISS_F1_ID:
        		Description = "ANALOGUE_OUTPUT_ISS_F1_ID" ;
        		break ;
        		
        	case BACKPLANE_TEST_BOARD_ID:
        		Description = "BACKPLANE_TEST_BOARD_ID" ;
        		break ;
        		
        	case IDR0_BPL_ID:
        		Description = "IDR0_BPL_ID" ;
        		break ;
        		
        	case MULTIOUTPUT_BOARD_ID:
        		Description = "MULTIOUTPUT_BOARD_ID" ;
        		break ;
        		
        	case DUAL_ANALOGUE_INPUT_CARD_ID:
        		Description = "DUAL_ANALOGUE_INPUT_CARD_ID" ;
        		break ;
        		
        	case XFX_DSP_FARM_ID:
        		Description = "XFX_DSP_FARM_ID" ;
        		break ;
        		
        	case IDR_LITE_ANALOGUE_IO_CARD_ID:
        		Description = "IDR_LITE_ANALOGUE_IO_CARD_ID" ;
        		break ;
        		
        	case LITE_80_AUDIO_BOARD_ID:
        		Description = "LITE_80_AUDIO_BOARD_ID" ;
        		break ;
        		
        	case LITE_80_SURFACE_CONTROLLER_ID:
        		Description = "LITE_80_SURFACE_CONTROLLER_ID" ;
        		break ;
        		
        	case LITE_112_SURFACE_CONTROLLER_ID:
        		Description = "LITE_112_SURFACE_CONTROLLER_ID" ;
        		break ;
        		
        	case IDR_LITE_MAIN_BOARD_ID:
        		Description = "IDR_LITE_MAIN_BOARD_ID" ;
        		break ;
        		
        	case LITE_112_AUDIO_BOARD_ID:
        		Description = "LITE_112_AUDIO_BOARD_ID" ;
        		break ;
        		
        	case IDR48_SLAVE_BOARD_ID:
        		Description = "IDR48_SLAVE_BOARD_ID" ;
        		break ;
        		
        	case IDR32_SLAVE_BOARD_ID:
        		Description = "IDR32_SLAVE_BOARD_ID" ;
        		break ;
        		
        	case IDR16_SLAVE_BOARD_ID:
        		Description = "IDR16_SLAVE_BOARD_ID" ;
        		break ;
        		
        	case IDR64_SLAVE_BOARD_ID:
        		Description = "IDR64_SLAVE_BOARD_ID" ;
        		break ;
        		
        	case LITE_80_SURFACE_CONTROLLER_B_ID:
        		Description = "LITE_80_SURFACE_CONTROLLER_B_ID" ;
        		break ;
        		
        	case LITE_112_SURFACE_CONTROLLER_B_ID:
        		Description = "LITE_112_SURFACE_CONTROLLER_B_ID" ;
        		break ;
        		
        	case LITE_72_SURFACE_ID:
        		Description = "LITE_72_SURFACE_ID" ;
        		break ;
        		
        	case DL5000_BPL_176:
        		Description = "DL5000_BPL_176" ;
        		break ;
        		
        	case STAGEBOX_BPL_ISS_C1_ID:
        		Description = "STAGEBOX_BPL_ISS_C1_ID" ;
        		break ;
        		
        	case ANALOGUE_INPUT_V2_CARD_ID:
        		Description = "ANALOGUE_INPUT_V2_CARD_ID" ;
        		break ;
        		
        	case DL5000_BPL_112:
        		Description = "DL5000_BPL_112" ;
        		break ;
        		
        	case DUAL_CORE_DSP_FARM_ID:
        		Description = "DUAL_CORE_DSP_FARM_ID" ;
        		break ;
        		
        	case IDR_LITE_AES3_OUTPUT_IO_CARD_ID:
        		Description = "IDR_LITE_AES3_OUTPUT_IO_CARD_ID" ;
        		break ;
        		
        	case XDR16_SLAVE_BOARD_ID:
        		Description = "XDR16_SLAVE_BOARD_ID" ;
        		break ;
        		
        	case DL5000_BPL_80:
        		Description = "DL5000_BPL_80" ;
        		break ;
        		
        	case IDR_LITE_ANALOGUE_IO_CARD_V3_ID:
        		Description = "IDR_LITE_ANALOGUE_IO_CARD_V3_ID" ;
        		break ;
        		
        	case IDR_LITE_ANALOGUE_IO_CARD_V4_ID:
        		Description = "IDR_LITE_ANALOGUE_IO_CARD_V4_ID" ;
        		break ;
        		
        	case IDR_LITE_RAB_OCB_ID:
        		Description = "IDR_LITE_RAB_OCB_ID" ;
        		break ;
        		
        	case LITE_112_AUDIO_BOARD_ID_SLOT2_ID:
        		Description = "LITE_112_AUDIO_BOARD_ID_SLOT2_ID" ;
        		break ;
        		
        	case IDR_LITE_RAB_ID:
        		Description = "IDR_LITE_RAB_ID" ;
        		break ;
        		
        	case IDR_LITE_DSP_ID:
        		Description = "IDR_LITE_DSP_ID" ;
        		break ;
        		
        	case MULTIOUTPUT_DAUGHTER_BOARD_ID:
        		Description = "MULTIOUTPUT_DAUGHTER_BOARD_ID" ;
        		break ;
        		
        	case UNKNOWN_CARD_ID:
        		Description = "UNKNOWN_CARD_ID" ;
        		break ;
        		
        	default:
        		// Unlisted values still get the hex prefix, so the raw number stays visible in the
        		// output.
        		Description = "description not set" ;
        		break ;
        		
        }
                
        // Integer.toHexString treats a negative int as unsigned, so -1 prints as 0xFFFFFFFF with
        // the fallback description.
        return "CardIdent: 0x" + Integer.toHexString(CardIdent).toUpperCase() + ", " + Description ;
    }
    
	/**
	 * Same format as CardIdentDescription but for RAB option values, keeping the CardIdent prefix
	 * and parameter name. For example, 44 gives CardIdent: 0x2C, RAB1_OPTION_ACE, and 14 gives
	 * CardIdent: 0xE, RAB2_OPTION_WAVES_V2.
	 */
	public static String CardRabOptionDescription(int CardIdent)
	{
		String Description ;
		switch (CardIdent)
		{
			case RAB_OPTION_NOT_FITTED:
				Description = "RAB Option not fitted" ;
				break ;
			case RAB1_OPTION_ETHERSOUND:
				Description = "RAB1_OPTION_ETHERSOUND" ;
				break ;

			case RAB2_OPTION_ETHERSOUND:
				Description = "RAB2_OPTION_ETHERSOUND" ;
				break ;
			case RAB2_OPTION_ACE:
				Description = "RAB2_OPTION_ACE" ;
				break ;
			case RAB1_OPTION_ACE:
				Description = "RAB1_OPTION_ACE" ;
				break ;
			case RAB2_OPTION_MADI:
				Description = "RAB2_OPTION_MADI" ;
				break ;
			case RAB2_OPTION_ADAT:
				Description = "RAB2_OPTION_ADAT" ;
				break ;
			case RAB2_OPTION_MINI_MULTI_OUT:
				Description = "RAB2_OPTION_MINI_MULTI_OUT" ;
				break ;
			case RAB2_OPTION_MINI_MULTI_OUT_SRC2:
				Description = "RAB2_OPTION_MINI_MULTI_OUT_SRC2" ;
				break ;
			case RAB2_OPTION_ETHERSOUND_AVD64:
				Description = "RAB2_OPTION_ETHERSOUND_AVD64" ;
				break ;
			case RAB2_OPTION_UMAN:
				Description = "RAB2_OPTION_UMAN" ;
				break ;
			case RAB2_OPTION_ROCKNET:
				Description = "RAB2_OPTION_ROCKNET" ;
				break ;
			case RAB2_OPTION_DANTE_BROOKLYN_V2:
				Description = "RAB2_OPTION_DANTE_BROOKLYN_V2" ;
				break ;
			case RAB2_OPTION_MADI_OPTICAL:
				Description = "RAB2_OPTION_MADI_OPTICAL" ;
				break ;
			case RAB2_OPTION_TEST_CARD:
				Description = "RAB2_OPTION_TEST_CARD" ;
				break ;
			// These last two strings shorten VERSION2 and VERSION1 to V2 and V1, so they do not
			// match their constant names.
			case RAB2_OPTION_WAVES_VERSION2:
				Description = "RAB2_OPTION_WAVES_V2" ;
				break ;
			case RAB2_OPTION_WAVES_VERSION1:
				Description = "RAB2_OPTION_WAVES_V1" ;
				break ;
			// Any value outside 0 to 15 and 44, such as 16, falls back to this text.
			default:
				Description = "RAB Option description not set" ;
				break ;
		}
		return "CardIdent: 0x" + Integer.toHexString(CardIdent).toUpperCase() + ", " + Description ;
	}
}
