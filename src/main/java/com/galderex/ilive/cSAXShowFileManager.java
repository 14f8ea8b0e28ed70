package com.galderex.ilive;

import com.galderex.debugerrortrace.iTraceManager;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//=========================================================================================
//=========================================================================================
//		Class:		cSAXShowFileManager
//		Deriv:		-
//		Desc:		Used to parse an ah xml show file (any type)
//=========================================================================================
//=========================================================================================
public class cSAXShowFileManager implements iSAXShowManager 
{
	/**
	 * The trace manager is checked for null in the constructor, because every parse failure is
	 * reported through it.
	 */
	private final iTraceManager mTraceManager;
	
	private final String mFileName;		//!< Name and path of the file
	private SAXParser mParser;			//!< SAX parser
	private boolean mIsShowValid;		//!< Validation state

	private String mShowVersion;		//!< The version number of the file
	private String mShowName;			//!< The name of the show encoded in the xml file
	private String mShowDescription;	//!< The description of the show encoded in the xml file
	
	
	//=========================================================================================
	//=========================================================================================
	//=========================================================================================
	/**
    * Constructor
    * 
    *  Validates the file. If the file is validate all is well, if not something is wrong. Not
    *  sure what tho. Good luck.
    *
    * @param FileName the complete file name including full path
    * @param TraceManager the trace manager used to report errors
    * 
    **/
	//=========================================================================================
	//=========================================================================================
	//=========================================================================================
	public cSAXShowFileManager(String FileName, iTraceManager TraceManager)
	{	//
		//	Check the parameters
		//
		if (TraceManager == null)
		{	throw new IllegalArgumentException("cSAXFileManager created with null TraceManager");
		}
		
		if (FileName == null)
		{	throw new IllegalArgumentException("cSAXFileManager created with null file name");
		}
		
		//
		//	Initialize data
		//
		mTraceManager = TraceManager;
		// Only the path is kept. Every parse opens the file again, so it must still exist when
		// ParseFile runs.
		mFileName = FileName;
		
		
		//
		//	Generate the SAX parser
		//
		try 
		{	SAXParserFactory Factory = SAXParserFactory.newInstance();
			
			//	Do not resolve external entities or DTDs from the show file
			DisableFeature(Factory, "http://xml.org/sax/features/external-general-entities");
			// Each feature is switched off on its own, so a parser that rejects one of them still
			// has the other two disabled.
			DisableFeature(Factory, "http://xml.org/sax/features/external-parameter-entities");
			DisableFeature(Factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
			
			// If parser creation fails, mParser stays null and mIsShowValid stays false. ParseFile
			// would then throw on the null parser, so callers should check IsShowValid first.
			mParser = Factory.newSAXParser();
			
			//	Validate the file (i.e. check it is not corrupt)
			mIsShowValid = IsValidAHXMLFile();
		} 
		catch (ParserConfigurationException e) 
		{	mTraceManager.TraceError("Failed to create a show file manager for " + FileName);
		} 
		catch (SAXException e) 
		{	mTraceManager.TraceError("Failed to create a show file manager for " + FileName);
		} 
		catch (IOException e) 
		{	mTraceManager.TraceError("Failed to create a show file manager for " + FileName);
		}
	}
	
	
	//	Turns a parser feature off, leaving the parser default if the feature is not supported
	private static void DisableFeature(SAXParserFactory Factory, String Feature)
	{	try
		{	Factory.setFeature(Feature, false);
		}
		catch (ParserConfigurationException e)
		{	//	Not supported by this parser
		}
		catch (SAXException e)
		{	//	Not recognised or not supported by this parser
		}
	}
	
	
	/**
	 * This is false when the file could not be parsed or lacked the root start tag, the root end
	 * tag or a finished document.
	 */
	public boolean IsShowValid()
	{	return mIsShowValid; }
	
	public String GetShowName()
	{	return mShowName; }
	
	public String GetShowVersion()
	{	return mShowVersion; }
	
	public String GetShowDescription()
	{	return mShowDescription; }
	
	
	//=========================================================================================
	//=========================================================================================
	//=========================================================================================
	/**
    * Is Valid AH XML File
    *
    * @return true if all is well, else false
    * 
	 * @throws IOException 
	 * @throws SAXException 
    **/
	//=========================================================================================
	//=========================================================================================
	//=========================================================================================
	private boolean IsValidAHXMLFile() throws SAXException, IOException
	{	cAHXMLShowFileValidator Validator = new cAHXMLShowFileValidator();
		// Each call makes a fresh validator, so flags left over from an earlier parse can never
		// make a file look valid.
		mParser.parse(new File(mFileName), Validator);
		// All three conditions must hold. A file cut off before its closing root tag fails here
		// even if no exception was thrown.
		return Validator.mFoundStartTag && Validator.mFoundEndTag && Validator.mParsingFinished;
	}
	
	
	//=========================================================================================
	//=========================================================================================
	//=========================================================================================
	/**
    * Parse File Direct, the file should be valid as it has already been validated
    * 
    * @param EventHandler The event handler, can't be null
    **/
	//=========================================================================================
	//=========================================================================================
	//=========================================================================================
	synchronized public void ParseFile(DefaultHandler EventHandler)
	{	//
		//	Check the params
		//
		if (EventHandler == null)
		{	throw new IllegalArgumentException("Parse file called with null EventHandler");
		}
		
		// Parse errors are only traced, not thrown, so the handler may have seen only part of the
		// document.
		try 
		{	mParser.parse(new File(mFileName), EventHandler);
		} 
		catch (SAXException e) 
		{	mTraceManager.TraceError("Failed to parse " + mFileName + " with " + EventHandler.getClass() + " parser\r\n");
		} 
		catch (IOException e) 
		{	mTraceManager.TraceError("Failed to parse " + mFileName + " with " + EventHandler.getClass() + " parser\r\n");
		}
	}
	
	
	//=========================================================================================
	//=========================================================================================
	//=========================================================================================
	/**
    * Validator
    **/
	//=========================================================================================
	//=========================================================================================
	//=========================================================================================
	private class cAHXMLShowFileValidator extends DefaultHandler
	{	private boolean mFoundStartTag;			//!< Set true on finding the start tag
		private boolean mFoundEndTag;			//!< Set true on finding the end tag
		private boolean mParsingFinished;		//!< Set true when the parsing is over
		
		/**
		 * The buffer is remade at each element of interest, so text from one field never runs into
		 * the next.
		 */
		private StringBuilder Temp;					//!< StringBuilder used to build up strings of interest
	 	private boolean mInterested;

		/**
		 * Text is kept only while inside an element of interest. SAX may split the text of one
		 * element over several calls, which is why it is appended.
		 */
		@Override
		public void characters(char[] ch, int start, int length) throws SAXException 
		{	//
			//	Copy any char interested in to the temp
			//
			if (mInterested)
			{	Temp.append(ch, start, length);
			}	
		}//	public void characters(char[] ch, int start, int length) throws SAXException

		@Override
		public void endDocument() throws SAXException 
		{	//
			//	Finish the parsing
			//
	        mParsingFinished = true;
		}//	public void endDocument() throws SAXException
		
		/**
		 * The end of the root element is checked first, so the root name is never taken as a field
		 * of interest.
		 */
		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException 
		{	//
			//	Check for an end tag
			//
			if (qName.equals("AH_XML_File"))
			{	mFoundEndTag = true;
			}
			else if (mInterested)
			{	//
				//	We are interested in this tag
				//
				if (qName.equals("$Version".substring(1)))
				{	mShowVersion = Temp.toString();
				}
				else if (qName.equals("$ShowName".substring(1)))
				{	mShowName = Temp.toString();
				}
				else if (qName.equals("$ShowDescription".substring(1)))
				{	mShowDescription = Temp.toString();
				}
			}//	else if (mInterested)
		}//	public void endElement(String uri, String localName, String qName) throws SAXException

		@Override
		public void startDocument() throws SAXException 
		{	//
			//	Start the parsing
			//
			mParsingFinished = false;
		}//	public void startDocument() throws SAXException

		/**
		 * The flag is cleared at every start tag, so a child element turns off collection for its
		 * parent. A value of interest must therefore be plain text with no child elements.
		 */
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
		{	//
			//	Cant be interested unless this is proved true below
			//
			mInterested = false;

			//
			//	Check for a start tag
			//
			if (qName.equals("AH_XML_File"))
			{	mFoundStartTag = true;
			}
			else if ((qName.equals("$Version".substring(1)) && (mShowVersion == null)) ||
					 qName.equals("$ShowName".substring(1)) ||
					(qName.equals("$ShowDescription".substring(1))))
			{	Temp = new StringBuilder();
				// Only the first Version element is taken, because the null check stops later ones
				// from restarting collection. ShowName and ShowDescription take the last match.
				mInterested = true;
			}	
		}//	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	}//	private class cAHXMLShowFileValidator extends DefaultHandler

	
}
