package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJTextFieldBase;

import javax.swing.JTextField;
import javax.swing.text.Document;

/** Provides a data field control where the input value to the remote end point is a value
 * within a certain range of data on that end point but, the range of data depends on the
 * channel strip type.
 */
public class cJMonoChannelStripTypeRangeTextField extends cJTextFieldBase
{

	/**
	 * Construct a cJTextField
	 * @param ChannelStripType Default channel type to be attached to this field
	 */
	public cJMonoChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType ChannelStripType, iLiveManager LiveManager, cAHNet AHNet, String ObjectName, cFontManager FontManager, iTraceManager TraceManager)
	{
		this(ChannelStripType, LiveManager, AHNet, ObjectName, FontManager, TraceManager, false);
	}


	/**
	 * Construct a cJTextField
	 * @param ChannelStripType Default channel type to be attached to this field
	 */
	public cJMonoChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType ChannelStripType, iLiveManager LiveManager, cAHNet AHNet, String ObjectName, cFontManager FontManager, iTraceManager TraceManager, boolean InputSlaveUnitAware)
	{
		super("", JTextField.CENTER, FontManager);
		// Polling is locked during document construction and released in the finally block, even
		// on failure.
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			setDocument(new cMonoChannelStripTypeRangeDocumentContCDrv(ChannelStripType, LiveManager, AHNet, ObjectName, TraceManager, InputSlaveUnitAware));
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}


	/**
	 * Destruct the object - tidy up listeners etc
	 */
	@Override
	public void Destruct()
	{
		// Close down settings listeners
		Document ContinuousDoc = getDocument();
		// Only a mono range document has listeners registered here to remove, so other document
		// types are skipped.
		if (ContinuousDoc instanceof cMonoChannelStripTypeRangeDocumentContCDrv)
		{
			((cMonoChannelStripTypeRangeDocumentContCDrv)ContinuousDoc).UnregisterListeners();
		}

		// Ensure super gets destroyed in all the correct way
		super.Destruct();
	}


	/**
	 * Function to set the channel type
	 * @param ChannelStripType new channel strip type to be applied
	 */
	public void SetChannelStripType(cMixConfigurationSettings.eChannelStripType ChannelStripType)
	{
		// Ensure that this representation is being set correctly
		Document ContinuousDoc = getDocument();
		if (ContinuousDoc instanceof cMonoChannelStripTypeRangeDocumentContCDrv)
		{
			((cMonoChannelStripTypeRangeDocumentContCDrv)ContinuousDoc).SetChannelStripType(ChannelStripType);
		}
	}


	/**
	 * Function to set the channel type and index
	 * @param ChannelStripType new channel strip type to be applied
	 * @param index New index to apply
	 */
	public void SetChannelStripTypeAndIndex(cMixConfigurationSettings.eChannelStripType ChannelStripType, int index)
	{
		// Ensure that this representation is being set correctly
		Document ContinuousDoc = getDocument();
		if (ContinuousDoc instanceof cMonoChannelStripTypeRangeDocumentContCDrv)
		{
			((cMonoChannelStripTypeRangeDocumentContCDrv)ContinuousDoc).SetChannelStripTypeAndIndex(ChannelStripType, index);
		}
	}


	/** Allow the channel index to be set directly on the document
	 * @param index Logical value to be set
	 */
	public void SetChannelIndexByPost(int index)
	{
		// Ensure that this representation is being set correctly
		Document ContinuousDoc = getDocument();
		if (ContinuousDoc instanceof cMonoChannelStripTypeRangeDocumentContCDrv)
		{
			((cMonoChannelStripTypeRangeDocumentContCDrv)ContinuousDoc).SetChannelIndex(index);
		}
	}


	/** Allows a caller to get the channel index monitored by this field
	 * @return The channel index, or 0 if the document is not a mono channel strip type range document
	 */
	public int GetChannelIndex()
	{
		// Ensure that this representation is being set correctly
		Document ContinuousDoc = getDocument();
		if (ContinuousDoc instanceof cMonoChannelStripTypeRangeDocumentContCDrv)
		{
			return ((cMonoChannelStripTypeRangeDocumentContCDrv)ContinuousDoc).GetChannelIndex();
		}
		// A return of 0 here is the same value as channel index 0.
		return 0;
	}


	/** Allows a caller to get the current channel strip type for this controller
	 * @return Current channel strip type for this controller
	 */
	public cMixConfigurationSettings.eChannelStripType GetChannelType()
	{
		Document ContinuousDoc = getDocument();
		if (ContinuousDoc instanceof cMonoChannelStripTypeRangeDocumentContCDrv)
		{
			return ((cMonoChannelStripTypeRangeDocumentContCDrv)ContinuousDoc).GetChannelType();
		}
		// Null is returned when the document is not a mono range document.
		return null;
	}
}
