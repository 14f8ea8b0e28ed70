/*
 * Keeps one DOM document tied to an XML file. Setting a file name reads the file under a read
 * lock. If the read gives nothing, it starts a document holding only an AH_XML_File root.
 * Path-based edits mark the document dirty when the helpers report a change, and OutputFile writes
 * it back only when it is dirty or forced, clearing the mark on success. Reads, edits and writes
 * lock this instance, but GetDocument does not.
 */
package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.common.cXMLUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds an XML Document backed by an external file; the document is
 * written back to the file when it has changed or an update is forced.
 */
public class cXMLFileManager
{
	private String			mFileName;				
	private iTraceManager	mTraceManager;
	
	private Document		mDocument;			
	/**
	 * Accumulated with OR from the edit helpers, so an edit reporting no change cannot clear an
	 * earlier one; only a successful write clears it.
	 */
	private boolean			mFileNeedsUpdating;					
	/**
	 * Set only when a parse returns a document and never reset here, so it stays true after a
	 * later parse fails.
	 */
	private boolean			mFileParsed;			
	private boolean			mCreateDocument;
		
	public static final String XML_ROOT_ELEMENT	= "AH_XML_File";
	
	public cXMLFileManager(String FileName, iTraceManager TraceManager)
	{
		// Assigned before SetFileName because parsing and its traces use it.
		mTraceManager	= TraceManager;
		SetFileName(FileName);	
	}
	 	
	/**
	 * Sets the name of the file; then parse the related file.
	 * @param FileName Name of the related XML file.
	 * @return True if the file name changed to a non-empty name and the file was parsed, else false.
	 */
	protected synchronized boolean SetFileName(String FileName)
	{
		// A null name only traces and returns false, the same name returns false without
		// reparsing, and a new empty name drops the document.
		if (FileName != null)
		{
			if (!FileName.equals(mFileName))
			{
				mFileName	= FileName;
				if (!mFileName.equals(""))
				{
					ParseFile();
					return true;
				}
				mDocument	= null;
			}
			
		}
		else
		{
			cUtilityMethods.SendTrace("cXMLFileManager() File Required: "+FileName, mTraceManager, true);
		}
		return false;
	}
	
	protected synchronized void ParseFile()
	{
		mDocument		= cXMLUtilityMethods.ParseXMLFile(mFileName, cXMLUtilityMethods.eLockType.READ, mTraceManager);
		// A null parse result leads to a fresh in-memory document; mFileNeedsUpdating is not set,
		// so an unforced OutputFile does not write it.
		mCreateDocument	= (mDocument == null);
		if (mCreateDocument)
		{
			//No Documents: Create a new document
			ResetDocument();
		}
		else
		{
			mDocument.setXmlStandalone(true);
			//Document Found: Note as Parsed
			mFileParsed	= true;
		}			
	}
	
	/**
	 * If the parser cannot be configured, mDocument keeps its previous value, which is null when
	 * called from ParseFile.
	 */
	protected void ResetDocument()
	{
		try
		{
			mDocument	= DocumentBuilderFactory	.newInstance()
													.newDocumentBuilder()
													.newDocument();
	        Element rootElement = mDocument.createElement(XML_ROOT_ELEMENT);
	        mDocument.appendChild(rootElement);	
		}
		catch (ParserConfigurationException PCE)
		{
			if (mTraceManager != null)
				mTraceManager.TraceError("cXMLFileManager for \""+mFileName+"\" Parser Configuration Error: "+PCE.getMessage());
			else
				System.out.println("cXMLFileManager for \""+mFileName+"\" Parser Configuration Error: "+PCE.getMessage());
		}
	}
	
	public boolean GetFileParsed()
	{
		return mFileParsed;
	}
	
	public boolean GetDocumentWasCreated()
	{
		return mCreateDocument;
	}
	
	public synchronized String GetNodeValue(String NodePath)
	{
		return cXMLUtilityMethods.GetNodeValue(mDocument, NodePath);
	}

	public synchronized Node GetNode(String NodePath)
	{
		return cXMLUtilityMethods.GetNode(mDocument, NodePath);
	}
	
	public synchronized void SetNodeValue(String NodePath, String NodeValue)
	{
		mFileNeedsUpdating |= cXMLUtilityMethods.SetNodeValue(mDocument, NodePath, NodeValue);
	}
	
	public synchronized void SetNode(String NodePath, Node NewNode)
	{
		mFileNeedsUpdating |= cXMLUtilityMethods.SetNode(mDocument, NodePath, NewNode);
	}
	
	public synchronized void RemoveNode(String NodePath)
	{
		mFileNeedsUpdating |= cXMLUtilityMethods.RemoveNode(mDocument, NodePath);
	}	
	
	/**
	 * Returns the live document without locking; edits made through it do not mark it dirty, so
	 * they reach disk only if another edit marks it or the write is forced.
	 */
	public Document GetDocument()
	{
		if (mDocument == null)
		{
			cUtilityMethods.SendTrace("cXMLFileManager::GetDocument() called with null mDocument. mFileName:"+mFileName+" "+getClass().getName(), mTraceManager, true);
			cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
		}
		return mDocument;
	}
	
	public synchronized void OutputFileIfExists()
	{
		if (mFileName != null)
		{
			File F	= new File(mFileName);
			// Writes only to a file that already exists, so no new file is created here.
			if (F.exists())
				OutputFile(false);
		}
	}
	
	public synchronized boolean OutputFile()
	{
		return OutputFile(false);
	}
	
	public synchronized boolean OutputFile(boolean ForceUpdate)
	{
		// Reports success without writing when nothing changed and no force is asked.
		if (!mFileNeedsUpdating && !ForceUpdate)
			return true;
		
		// On a failed write the flag stays set, so the next OutputFile tries again.
		boolean Result	= cXMLUtilityMethods.OutputThisDocument(mFileName, mDocument, mTraceManager);
		if (Result)
			mFileNeedsUpdating = false;
		return Result;
	}
	
	
}
