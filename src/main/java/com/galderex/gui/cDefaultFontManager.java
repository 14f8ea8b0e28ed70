/*
 * Loads a TrueType font from a classpath resource and reports failures through the optional trace
 * manager instead of throwing. The path is resolved with getResource on the runtime class. A
 * missing resource, a read error or bad font data all return null, so callers must check the
 * result.
 */
package com.galderex.gui;

import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Description: 
 * Loads custom fonts from resources.
 */
 
public abstract class cDefaultFontManager 
{
	/**
	 * May be null; each trace call is guarded.
	 */
	protected final iTraceManager mTraceManager;

	public cDefaultFontManager(iTraceManager TraceManager)
	{
		mTraceManager = TraceManager;
	}
	
	protected Font getFontFromCustomURL(String CustomFontLocation)
	{								  
	  Font font = null;		        
							
	  // A relative path is resolved against the package of the runtime subclass, and a path
	  // starting with "/" against the classpath root.
	  URL CustomFontURL = getClass().getResource(CustomFontLocation);    	
	  
	  if (CustomFontURL == null)
	  {
		if (mTraceManager != null)
		{
		mTraceManager.TraceError("Font URL was Null. String Location: " + CustomFontLocation);
		}	

		return font;
	  }

	  try 
	  {
	    InputStream is = CustomFontURL.openStream();

		// The created font has a point size of 1, so callers need deriveFont to get a usable size.
		font = Font.createFont(Font.TRUETYPE_FONT, is);

	  } 
	  catch (IOException e) 
	  {
		font = null;
				
		if (mTraceManager != null)
		{
		  mTraceManager.TraceError("Font URL Not Found Exception");
		  mTraceManager.TraceError("URL: " + CustomFontURL);
		  mTraceManager.TraceError("String Location: " + CustomFontLocation);
		  mTraceManager.TraceError("Exception: " + e.getMessage());
		}
	  } 
	  catch (FontFormatException e) 
	  {	 
		font = null;
						
		if (mTraceManager != null)
		{
		mTraceManager.TraceError("Font Format Exception");
		mTraceManager.TraceError("URL: " + CustomFontURL);
		mTraceManager.TraceError("String Location: " + CustomFontLocation);
		mTraceManager.TraceError("Exception: " + e.getMessage());
		}	 
	  }
	  return font;
	}

}
