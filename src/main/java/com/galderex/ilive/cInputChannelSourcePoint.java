package com.galderex.ilive;

/**
 * Holds the input channel source point enumeration
 */
public class cInputChannelSourcePoint {
	/**
	 * Input channel source points, each with a short description used as its display text
	 *
	 */
	public enum eInputChannelSourcePoint
	{
		/**
		 * Post Preamp
		 */
		INPUT_SOURCE_POST_PREAMP("Post PreAmp"),
		/**
		 * Post HPF
		 */
		INPUT_SOURCE_POST_HPF("Post HPF"),
		/**
		 * Post Gate
		 */
		INPUT_SOURCE_POST_GATE("Post Gate"),
		/**
		 * Post Insert Return
		 */
		INPUT_SOURCE_POST_INSERT_RETURN("Post Ins Ret"),
		/**
		 * Post PEQ
		 */
		INPUT_SOURCE_POST_PEQ("Post PEQ"),
		/**
		 * Post Compressor
		 */
		INPUT_SOURCE_POST_COMPRESSOR("Post Comp"),
		/**
		 * Post Limiter
		 */
		INPUT_SOURCE_POST_LIMITER("Post Limiter"),
		/**
		 * Post Delay
		 */
		INPUT_SOURCE_POST_DELAY("Post Delay");
		
		
		/**
		 * The description is returned by toString, so changing it changes the text that is
		 * displayed.
		 */
		String	Description;
		
		eInputChannelSourcePoint(String Desc)
		{
			Description = Desc;
		}
		
		@Override
		public String toString()
		{
			return Description;
		}
	}
	

	
}
