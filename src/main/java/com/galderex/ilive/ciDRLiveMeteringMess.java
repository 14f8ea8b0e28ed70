/*
 * Defines parameter numbers for live metering. There are twelve message parameters from 0x8000,
 * then a repeater range from 0x800C that holds eleven meter blocks laid end to end, followed by
 * single-word dynamics, switch and peak parameters. Each nested enum turns a meter type plus a
 * channel, mix output, FX unit or band into one parameter number in that repeater range. Input
 * meters fill the first 704 slots and mix meters the next 384, then monitor and FX meters follow.
 * The eleventh block holds the RTA bands and then the FX outputs.
 */
package com.galderex.ilive;

public class ciDRLiveMeteringMess
{
	
	/**
	 * Consecutive numbers 0x8000 to 0x800B; NUMBER_OF_METERING_PARAMETERS counts them as 0x800B -
	 * 0x8000 + 1 = 12, which holds only while M_IDR_LIVE_METERS_ENABLE is the last.
	 */
	public static final int M_METERING_MESSAGE1							= 0x8000;
	public static final int M_METERING_MESSAGE2							= 0x8001;
	public static final int M_METERING_MESSAGE3							= 0x8002;
	public static final int M_METERING_MESSAGE4							= 0x8003;
	public static final int M_METERING_MESSAGE5							= 0x8004;
	public static final int M_METERING_MESSAGE6							= 0x8005;
	public static final int M_METERING_MESSAGE7							= 0x8006;
	public static final int M_METERING_MESSAGE8							= 0x8007;
	public static final int M_METERING_MESSAGE9							= 0x8008;
	public static final int M_METERING_MESSAGE10						= 0x8009;
	public static final int M_METERING_MESSAGE11						= 0x800A;
	public static final int M_IDR_LIVE_METERS_ENABLE					= 0x800B;	

	public static final int NUMBER_OF_METERING_PARAMETERS				= M_IDR_LIVE_METERS_ENABLE - M_METERING_MESSAGE1 + 1;
	
	/**
	 * Meters per message: 128 for messages 1 to 8, 80 for 9 and 10, 126 for 11. The start and
	 * repeat numbers below are running sums of these, so changing one count shifts every later
	 * message.
	 */
	public static final int IDR_LIVE_NUMBER_OF_METERS_MESSAGE1				= 0x80;
	public static final int IDR_LIVE_NUMBER_OF_METERS_MESSAGE2				= 0x80;
	public static final int IDR_LIVE_NUMBER_OF_METERS_MESSAGE3				= 0x80;
	public static final int IDR_LIVE_NUMBER_OF_METERS_MESSAGE4				= 0x80;
	public static final int IDR_LIVE_NUMBER_OF_METERS_MESSAGE5				= 0x80;
	public static final int IDR_LIVE_NUMBER_OF_METERS_MESSAGE6				= 0x80;
	public static final int IDR_LIVE_NUMBER_OF_METERS_MESSAGE7				= 0x80;
	public static final int IDR_LIVE_NUMBER_OF_METERS_MESSAGE8				= 0x80;
	public static final int IDR_LIVE_NUMBER_OF_METERS_MESSAGE9				= 0x50;
	public static final int IDR_LIVE_NUMBER_OF_METERS_MESSAGE10				= 0x50;
	public static final int IDR_LIVE_NUMBER_OF_METERS_MESSAGE11				= 0x7E;
	
	/**
	 * Running offsets of each message's first meter: 0, 128, 256 and so on up to 1024, then 1104
	 * and 1184, giving a total of 1184 + 126 = 1310.
	 */
	public static final int IDR_LIVE_START_OF_METERS_MESSAGE1				= 0;
	public static final int IDR_LIVE_START_OF_METERS_MESSAGE2				= IDR_LIVE_NUMBER_OF_METERS_MESSAGE1;
	public static final int IDR_LIVE_START_OF_METERS_MESSAGE3				= IDR_LIVE_START_OF_METERS_MESSAGE2		+ IDR_LIVE_NUMBER_OF_METERS_MESSAGE2;
	public static final int IDR_LIVE_START_OF_METERS_MESSAGE4				= IDR_LIVE_START_OF_METERS_MESSAGE3		+ IDR_LIVE_NUMBER_OF_METERS_MESSAGE3;
	public static final int IDR_LIVE_START_OF_METERS_MESSAGE5				= IDR_LIVE_START_OF_METERS_MESSAGE4		+ IDR_LIVE_NUMBER_OF_METERS_MESSAGE4;
	public static final int IDR_LIVE_START_OF_METERS_MESSAGE6				= IDR_LIVE_START_OF_METERS_MESSAGE5 	+ IDR_LIVE_NUMBER_OF_METERS_MESSAGE5;
	public static final int IDR_LIVE_START_OF_METERS_MESSAGE7				= IDR_LIVE_START_OF_METERS_MESSAGE6 	+ IDR_LIVE_NUMBER_OF_METERS_MESSAGE6;
	public static final int IDR_LIVE_START_OF_METERS_MESSAGE8				= IDR_LIVE_START_OF_METERS_MESSAGE7 	+ IDR_LIVE_NUMBER_OF_METERS_MESSAGE7;
	public static final int IDR_LIVE_START_OF_METERS_MESSAGE9				= IDR_LIVE_START_OF_METERS_MESSAGE8 	+ IDR_LIVE_NUMBER_OF_METERS_MESSAGE8;
	public static final int IDR_LIVE_START_OF_METERS_MESSAGE10				= IDR_LIVE_START_OF_METERS_MESSAGE9 	+ IDR_LIVE_NUMBER_OF_METERS_MESSAGE9;
	public static final int IDR_LIVE_START_OF_METERS_MESSAGE11				= IDR_LIVE_START_OF_METERS_MESSAGE10 	+ IDR_LIVE_NUMBER_OF_METERS_MESSAGE10;
	public static final int IDR_LIVE_TOTAL_NUMBER_OF_METERS				= IDR_LIVE_START_OF_METERS_MESSAGE11 	+ IDR_LIVE_NUMBER_OF_METERS_MESSAGE11;
	
	/**
	 * Each repeat number is 0x800C plus that message's start offset, for example message 6 at
	 * 32780 + 640 = 33420, the base used by the mix, monitor and FX lookups below.
	 */
	public static final int M_REPEAT_METERING_MESSAGE1						= 0x800C;
	public static final int M_REPEAT_METERING_MESSAGE2						= M_REPEAT_METERING_MESSAGE1+IDR_LIVE_NUMBER_OF_METERS_MESSAGE1;
	public static final int M_REPEAT_METERING_MESSAGE3						= M_REPEAT_METERING_MESSAGE2+IDR_LIVE_NUMBER_OF_METERS_MESSAGE2;
	public static final int M_REPEAT_METERING_MESSAGE4						= M_REPEAT_METERING_MESSAGE3+IDR_LIVE_NUMBER_OF_METERS_MESSAGE3;
	public static final int M_REPEAT_METERING_MESSAGE5						= M_REPEAT_METERING_MESSAGE4+IDR_LIVE_NUMBER_OF_METERS_MESSAGE4;
	public static final int M_REPEAT_METERING_MESSAGE6						= M_REPEAT_METERING_MESSAGE5+IDR_LIVE_NUMBER_OF_METERS_MESSAGE5;
	public static final int M_REPEAT_METERING_MESSAGE7						= M_REPEAT_METERING_MESSAGE6+IDR_LIVE_NUMBER_OF_METERS_MESSAGE6;
	public static final int M_REPEAT_METERING_MESSAGE8						= M_REPEAT_METERING_MESSAGE7+IDR_LIVE_NUMBER_OF_METERS_MESSAGE7;
	public static final int M_REPEAT_METERING_MESSAGE9						= M_REPEAT_METERING_MESSAGE8+IDR_LIVE_NUMBER_OF_METERS_MESSAGE8;
	public static final int M_REPEAT_METERING_MESSAGE10						= M_REPEAT_METERING_MESSAGE9+IDR_LIVE_NUMBER_OF_METERS_MESSAGE9;
	public static final int M_REPEAT_METERING_MESSAGE11						= M_REPEAT_METERING_MESSAGE10+IDR_LIVE_NUMBER_OF_METERS_MESSAGE10;
	
	/**
	 * These follow all 1310 meter values, starting at 32780 + 1310 = 34090 and rising by one to
	 * the channel select switch at 34098.
	 */
	public static final int M_REPEAT_GATE_GR_METER_MESSAGE					= M_REPEAT_METERING_MESSAGE11+IDR_LIVE_NUMBER_OF_METERS_MESSAGE11;
	public static final int M_REPEAT_GATE_THRESHOLD_METER_MESSAGE			= M_REPEAT_GATE_GR_METER_MESSAGE+1;
	public static final int M_REPEAT_COMP_GR_METER_MESSAGE					= M_REPEAT_GATE_THRESHOLD_METER_MESSAGE+1;
	public static final int M_REPEAT_COMP_THRESHOLD_METER_MESSAGE			= M_REPEAT_COMP_GR_METER_MESSAGE+1;
	public static final int M_REPEAT_COMP_OP_METER_MESSAGE					= M_REPEAT_COMP_THRESHOLD_METER_MESSAGE+1;
	public static final int M_REPEAT_LIM_GR_METER_MESSAGE					= M_REPEAT_COMP_OP_METER_MESSAGE+1;
	public static final int M_REPEAT_LIM_THRESHOLD_METER_MESSAGE			= M_REPEAT_LIM_GR_METER_MESSAGE+1;
	public static final int M_REPEAT_LIM_OP_METER_MESSAGE					= M_REPEAT_LIM_THRESHOLD_METER_MESSAGE+1;
	public static final int M_CHANNEL_SELECT_SWITCH_PRESSED					= M_REPEAT_LIM_OP_METER_MESSAGE+1;
	
	public static final int M_REPEAT_INPUT_PEAKING							= M_CHANNEL_SELECT_SWITCH_PRESSED +1;	//64 words 
	public static final int M_REPEAT_MIX_PEAKING							= M_REPEAT_INPUT_PEAKING+64; 	//32 words
	public static final int M_REPEAT_DATTEN_METER_PEAK						= M_REPEAT_MIX_PEAKING+32; 		// 1 word
	public static final int M_REPEAT_PEQ_METER_PEAK							= M_REPEAT_DATTEN_METER_PEAK+1; 	// 1 word
	public static final int M_REPEAT_COMP_METER_PEAK						= M_REPEAT_PEQ_METER_PEAK+1; 	// 1 word
	public static final int M_REPEAT_LIM_METER_PEAK							= M_REPEAT_COMP_METER_PEAK+1; 	// 1 word
	public static final int M_REPEAT_PAFL_LEFT_METER_PEAK					= M_REPEAT_LIM_METER_PEAK+1;	// 1 word
	public static final int M_REPEAT_PAFL_RIGHT_METER_PEAK					= M_REPEAT_PAFL_LEFT_METER_PEAK+1;	// 1 word
	public static final int M_REPEAT_FX_SEND_MONO_METER_PEAK_START			= M_REPEAT_PAFL_RIGHT_METER_PEAK+1;	// 8 words 
	public static final int M_REPEAT_FX_RETURN_LEFT_METER_PEAK_START		= M_REPEAT_FX_SEND_MONO_METER_PEAK_START+8;	// 20 words
	/**
	 * Counts from 0x800C to the end of the last 20-word block: 1310 + 9 + 64 + 32 + 6 + 8 + 20 =
	 * 1449. A block added after the FX return peaks must replace the last term here.
	 */
	public static final int NUMBER_OF_METERING_REPEATER_PARAMETERS			= M_REPEAT_FX_RETURN_LEFT_METER_PEAK_START+20 - M_REPEAT_METERING_MESSAGE1;
	
	public static final int NUMBER_OF_FRAMES_PEAK_HOLD						= 10;
	public static final int NUMBER_OF_METERS_PER_INPUT						= 11;	// Post Digital Atten, Post PEQ, Post Comp, Post Limiter, Post Delay, Gate SC Filter, Comp SC Filter and Limit Sc Filter. Gate Comp & Limit Gain Reduction. 
	public static final int NUMBER_OF_METERS_PER_MIX						= 12;	// Ext Input Post Digital Atten, Post MIX Matrix, Post PEQ, Post GEQ, Post Comp, Post Limiter, Post Fader, Post Insert, Comp SC Filter and Limit Sc Filter. Comp Limit Gain Reduction.  
	public static final int NUMBER_OF_INPUT_METERS							= NUMBER_OF_METERS_PER_INPUT * 64; // 704
	public static final int NUMBER_OF_MIX_METERS							= NUMBER_OF_METERS_PER_MIX * 32; // 384
	public static final int NUMBER_OF_MONITOR_METERS						= 16;	// 1 each for MONO PAFL Left, Right, PAFL Ext Input Left Right, Mono, Talkback, and Oscillator 
	public static final int NUMBER_OF_FX_METERS								= 20;	// 5 for each of Send Left Right Mono, Return Left Right (pre/post EQ) 
	public static final int NUMBER_OF_RTA_METERS							= 62;	// 31 for Left and Right (0 is unused) 
	public static final int NUMBER_OF_FX_OUTPUT_METERS						= 16;	// two units of 8 outputs  

	public enum eInputMeterType
	{
		INPUT_POST_DIGITAL_ATTEN,
		INPUT_POST_PEQ,
		INPUT_POST_COMP,
		INPUT_POST_LIMITER,
		INPUT_POST_DELAY,
		INPUT_POST_GATE_SC_FILTER,
		INPUT_POST_COMP_SC_FILTER,
		INPUT_POST_LIMITER_SC_FILTER,
		INPUT_GATE_GR,
		INPUT_COMP_GR,
		INPUT_LIMITER_GR;	
	
		/**
		 * Returns 0x800C plus the channel plus the type's offset. The offsets step by 0x40 = 64
		 * from 0 to 0x280 = 640, so the eleven types fill 704 slots, for example INPUT_POST_COMP
		 * on channel 6 gives 32780 + 6 + 128 = 32914.
		 */
		public int GetParamPoint(int InputChannel)
		{	
			// Channels of 64 (704 / 11) and above wrap, so channel 70 acts as channel 6; smaller
			// values pass through unchanged.
			if (InputChannel >= (NUMBER_OF_INPUT_METERS/NUMBER_OF_METERS_PER_INPUT))
			{
				InputChannel %= (NUMBER_OF_INPUT_METERS/NUMBER_OF_METERS_PER_INPUT);
			}
			int ParamPoint;
			switch (this)
			{
				case INPUT_POST_DIGITAL_ATTEN:
					ParamPoint = M_REPEAT_METERING_MESSAGE1 + InputChannel;
					break;
					
				case INPUT_POST_PEQ:
					ParamPoint = M_REPEAT_METERING_MESSAGE1 + InputChannel + 0x40 ;
					break;
					
				case INPUT_POST_COMP:
					ParamPoint = M_REPEAT_METERING_MESSAGE1 + InputChannel + 0x80 ;
					break;
					
				case INPUT_POST_LIMITER:
					ParamPoint = M_REPEAT_METERING_MESSAGE1 + InputChannel + 0xC0 ;
					break;
					
				case INPUT_POST_DELAY:
					ParamPoint = M_REPEAT_METERING_MESSAGE1 + InputChannel + 0x100 ;
					break;
					
				case INPUT_POST_GATE_SC_FILTER:
					ParamPoint = M_REPEAT_METERING_MESSAGE1 + InputChannel + 0x140 ;
					break;
					
				case INPUT_POST_COMP_SC_FILTER:
					ParamPoint = M_REPEAT_METERING_MESSAGE1 + InputChannel + 0x180 ;
					break;
					
				case INPUT_POST_LIMITER_SC_FILTER:
					ParamPoint = M_REPEAT_METERING_MESSAGE1 + InputChannel + 0x1C0 ;
					break;
					
				case INPUT_GATE_GR:
					ParamPoint = M_REPEAT_METERING_MESSAGE1 + InputChannel + 0x200 ;
					break;
					
				case INPUT_COMP_GR:
					ParamPoint = M_REPEAT_METERING_MESSAGE1 + InputChannel + 0x240 ;
					break;
					
				case INPUT_LIMITER_GR:
					ParamPoint = M_REPEAT_METERING_MESSAGE1 + InputChannel + 0x280 ;
					break;
					
				default:
					ParamPoint = 0;
			}	
			return ParamPoint;
		}

	}
	
	/**
	 * Mix blocks start at M_REPEAT_METERING_MESSAGE6 + 64 = 33484, which is 0x800C + 704, directly
	 * after the input meters.
	 */
	public enum eMIXMeterType
	{
		MIX_EXT_IN_POST_DIGITAL_ATTEN,
		MIX_POST_MIX_MATRIX,
		MIX_POST_PEQ,
		MIX_POST_GEQ,
		MIX_POST_COMP,
		MIX_POST_LIMITER,
		MIX_POST_FADER_MUTE,
		MIX_POST_INSERT,
		MIX_POST_COMP_SC_FILTER,
		MIX_POST_LIMITER_SC_FILTER,
		MIX_POST_COMP_GR,
		MIX_POST_LIMITER_GR;
	
		/**
		 * Each type adds a 32-slot step of 64 to 416 to message 6's base, then the mix output, so
		 * MIX_POST_PEQ on output 5 gives 33420 + 128 + 5 = 33553. The output is not wrapped, so it
		 * must be 0 to 31 to stay within its type's block.
		 */
		public int GetParamPoint(int MixOutput)
		{	
			int ParamPoint;
			switch (this)
			{
				case MIX_EXT_IN_POST_DIGITAL_ATTEN:
					ParamPoint = (M_REPEAT_METERING_MESSAGE6+64) + MixOutput;
					break;

				case MIX_POST_MIX_MATRIX:
					ParamPoint = (M_REPEAT_METERING_MESSAGE6+96) + MixOutput;
					break;
					
				case MIX_POST_PEQ:
					ParamPoint = (M_REPEAT_METERING_MESSAGE6+128) + MixOutput;
					break;
					
				case MIX_POST_GEQ:
					ParamPoint = (M_REPEAT_METERING_MESSAGE6+160) + MixOutput;
					break;
					
				case MIX_POST_COMP:
					ParamPoint = (M_REPEAT_METERING_MESSAGE6+192) + MixOutput;
					break;
					
				case MIX_POST_LIMITER:
					ParamPoint = (M_REPEAT_METERING_MESSAGE6+224) + MixOutput;
					break;	
					
				case MIX_POST_FADER_MUTE:
					ParamPoint = (M_REPEAT_METERING_MESSAGE6+256) + MixOutput;
					break;
					
				case MIX_POST_INSERT:
					ParamPoint = (M_REPEAT_METERING_MESSAGE6+288) + MixOutput;
					break;	
					
				case MIX_POST_COMP_SC_FILTER:
					ParamPoint = (M_REPEAT_METERING_MESSAGE6+320) + MixOutput;
					break;
					
				case MIX_POST_LIMITER_SC_FILTER:
					ParamPoint = (M_REPEAT_METERING_MESSAGE6+352) + MixOutput;
					break;
					
				case MIX_POST_COMP_GR:
					ParamPoint = (M_REPEAT_METERING_MESSAGE6+384) + MixOutput;
					break;
					
				case MIX_POST_LIMITER_GR:
					ParamPoint = (M_REPEAT_METERING_MESSAGE6+416) + MixOutput;
					break;
					
				default:
					ParamPoint = 0;
			}	
			return ParamPoint;
		}

	}
	
	public enum eMonitorMeterType
	{
		PAFL_LEFT,
		PAFL_RIGHT,
		PAFL_MONO,
		TALKBACK,
		OSCILATOR,
		PAFL_EXT_INPUT_LEFT,
		PAFL_EXT_INPUT_RIGHT;
		
		/**
		 * Uses the ordinal from M_REPEAT_METERING_MESSAGE6 + 448 = 33868, just past the last mix
		 * block, where sixteen slots are reserved. Constant order therefore fixes each number, and
		 * inserting a constant shifts all that follow.
		 */
		public int GetParamPoint()
		{
			return (M_REPEAT_METERING_MESSAGE6+448) + this.ordinal();		
		}				
	}
	
	/**
	 * Each pair of FX units shares a 20-slot block. The first value is the stride between the even
	 * and odd unit's entries and the second is the type's start within the block. So sends use 0
	 * to 5, pre-EQ returns 6 to 9, taps 10 to 13, post-EQ returns 14 to 17 and gain reduction 18
	 * and 19.
	 */
	public enum eFXUnitMeterType
	{
		FX_SEND_LEFT																					(3, 0),
		FX_SEND_RIGHT																					(3, 1),
		FX_SEND_MONO																					(3, 2),
		FX_RETURN_LEFT_PRE_FADE_PRE_EQ																	(2, 6),
		FX_RETURN_RIGHT_PRE_FADE_PRE_EQ																	(2, 7),
		FX_LEFT_TAP																						(2, 10),
		FX_RIGHT_TAP																					(2, 11),
		FX_RETURN_LEFT_PRE_FADE_POST_EQ																	(2, 14),
		FX_RETURN_RIGHT_PRE_FADE_POST_EQ																(2, 15),
		FX_DYNAMIC_FX_GR																				(1, 18);
	
		private final int mBlockSize;
		private final int mOffsetWithinBlock;
		
		eFXUnitMeterType(int BlockSize, int OffsetWithinBlock)
		{
			this.mBlockSize 			= BlockSize;
			this.mOffsetWithinBlock 	= OffsetWithinBlock;
		}
		
		/**
		 * The base M_REPEAT_METERING_MESSAGE6 + 464 = 33884 is the start of message 10. FXUnit / 2
		 * picks the pair's block and an odd unit adds the stride, so
		 * FX_RETURN_LEFT_PRE_FADE_PRE_EQ on unit 3 gives 33884 + 20 + 2 + 6 = 33912.
		 */
		public int GetParamPoint(int FXUnit)
		{
			int MeteringRackOffset = FXUnit / 2 * 20;
			int UseRackSecondFXOffset = FXUnit%2;
			return (M_REPEAT_METERING_MESSAGE6+464) + MeteringRackOffset + (UseRackSecondFXOffset * mBlockSize) + mOffsetWithinBlock;		
		}
	}
	
	public enum eFXUnitOutputMeterType
	{
		FX_OUTPUT_1																						(8, 0),
		FX_OUTPUT_2																						(8, 1),
		FX_OUTPUT_3																						(8, 2),
		FX_OUTPUT_4																						(8, 3),
		FX_OUTPUT_5																						(8, 4),
		FX_OUTPUT_6																						(8, 5),
		FX_OUTPUT_7																						(8, 6),
		FX_OUTPUT_8																						(8, 7);
	
		private final int mBlockSize;
		private final int mOffsetWithinBlock;
		
		eFXUnitOutputMeterType(int BlockSize, int OffsetWithinBlock)
		{
			this.mBlockSize 			= BlockSize;
			this.mOffsetWithinBlock 	= OffsetWithinBlock;
		}
		
		/**
		 * Each pair of units owns 16 output slots, eight per unit, from M_REPEAT_METERING_MESSAGE6
		 * + 606 = 34026, which is M_REPEAT_METERING_MESSAGE11 + 62, just past the RTA bands.
		 * FX_OUTPUT_3 on unit 1 gives 34026 + 0 + 8 + 2 = 34036.
		 */
		public int GetParamPoint(int FXUnit)
		{
			int MeteringRackOffset = FXUnit / 2 * 16;
			int UseRackSecondFXOffset = FXUnit%2;
			return (M_REPEAT_METERING_MESSAGE6+606) + MeteringRackOffset + (UseRackSecondFXOffset * mBlockSize) + mOffsetWithinBlock;		
		}
	}

	public enum eRTAMeterType
	{
		RTA_LEFT,
		RTA_RIGHT;
		
		/**
		 * Both channels index from message 11's first slot, with the right channel 0x1F = 31
		 * further on, so bands 0 to 30 of each channel fill the 62 RTA slots. RTA_RIGHT band 4
		 * gives 33964 + 4 + 31 = 33999.
		 */
		public int GetParamPoint(int BandNumber)
		{
			int ParamPoint;
			switch (this)
			{
				case RTA_LEFT:
					ParamPoint = M_REPEAT_METERING_MESSAGE11 + BandNumber;
					break;
					
				case RTA_RIGHT:
					ParamPoint = M_REPEAT_METERING_MESSAGE11 + BandNumber + 0x1F ;
					break;
					
					
				default:
					ParamPoint = 0;
			}	
			return ParamPoint;
		}				
	}

}
