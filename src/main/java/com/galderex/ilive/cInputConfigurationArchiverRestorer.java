/*
 * Saves and restores the input stereo configuration section of a show. Restore gives the show
 * manager a SAX handler for the InputConfiguration tag, and the handler calls back TagFound with a
 * DOM document or TagNotFound. Archive builds the same element from the live manager's settings
 * and sets it on the document. After each path finishes, mComplete is set and the parent manager
 * is told.
 */
package com.galderex.ilive;

import com.galderex.common.cXMLUtilityMethods;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Implements the archiving/restore of the input stereo configuration
 */
public class cInputConfigurationArchiverRestorer implements iArchiverRestorer, iSAXXMLHandlerParent
{
	private iLiveManager mLiveManager;
	private cArchiverRestorerManager mParent;
	/**
	 * Set true when a restore or archive finishes, whether it succeeded or not; read through
	 * GetComplete and cleared through SetComplete.
	 */
	private boolean mComplete;

	/** Constructor
	 * @param LiveManager
	 * @param Parent
	 */
	public cInputConfigurationArchiverRestorer(iLiveManager LiveManager, cArchiverRestorerManager Parent)
	{
		mParent = Parent;
		mLiveManager = LiveManager;
	}


	/*
	 * @see com.galderex.ilive.iSAXXMLHandlerParent#TagNotFound()
	 */
	@Override
	public void TagNotFound()
	{
		mComplete = true;
		// The parent is told later, on the Swing event thread, after this parser callback has
		// returned.
		SwingUtilities.invokeLater(
				new Runnable()
				{
					@Override
					public void run()
					{
						mParent.ArchiverRestorerRestoreComplete();
					}
				});
	}


	/*
	 * @see com.galderex.ilive.iSAXXMLHandlerParent#TagFound(org.w3c.dom.Document)
	 */
	@Override
	public void TagFound(Document D)
	{
		Node IPConfigurationRootNode = cXMLUtilityMethods.GetNode(D, "$InputConfiguration");

		if (IPConfigurationRootNode != null)
		{
			// The settings object parses the stored stereo flags and passes the rebuilt settings
			// to the live manager.
			mLiveManager.GetInputConfigurationSettingsForAllInputChannels().Restore(IPConfigurationRootNode, mLiveManager);
		}
		else
		{
			// A missing node is only logged, and completion is still reported below.
			mLiveManager.GetTraceManager().TraceError("No input configuration node found in show");
		}

		mComplete = true;
		SwingUtilities.invokeLater(
				new Runnable()
				{
					@Override
					public void run()
					{
						mParent.ArchiverRestorerRestoreComplete();
					}
				});
	}


	/*
	 * @see com.galderex.ilive.iArchiverRestorer#Restore(com.galderex.ilive.iSAXShowManager)
	 */
	@Override
	public void Restore(iSAXShowManager Handler)
	{
		try
		{
			// substring(1) drops the leading '$', so the handler matches the element named
			// InputConfiguration, the same name Archive writes.
			cSAXXMLHandler XMLHandler = new cSAXXMLHandler("$InputConfiguration".substring(1), this);
			Handler.ParseFile(XMLHandler);
		}
		catch (ParserConfigurationException Exception)
		{
			mLiveManager.GetTraceManager().TraceError("Failed to create a parser for Input Configuration");
			mComplete = true;
			// On this failure path the parent is told at once, on the calling thread, using the
			// overload that takes this object.
			mParent.ArchiverRestorerRestoreComplete(this);
		}
	}


	@Override
	public void Archive(cXMLFileManager XMLFileManager)
	{
		// Create the Input Stereo Configuration parent tag
		Node InputConfigurationSourceElement = XMLFileManager.GetDocument().createElement("$InputConfiguration".substring(1, "$InputConfiguration".length()));

		// Archive the current Input Stereo Configuration
		mLiveManager.GetInputConfigurationSettingsForAllInputChannels().Archive(XMLFileManager, InputConfigurationSourceElement);

		// Set the node on the document
		XMLFileManager.SetNode("$", InputConfigurationSourceElement);

		//	 All done
		mComplete = true;
		SwingUtilities.invokeLater(
				new Runnable()
				{
					@Override
					public void run()
					{
						mParent.ArchiverRestorerArchiveComplete();
					}
				});
	}


	@Override
	public boolean GetComplete()
	{
		return mComplete;
	}



	@Override
	public void SetComplete(boolean Complete)
	{
		mComplete = Complete;
	}
}
