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
public class cJChannelStripTypeRangeTextField extends cJTextFieldBase
{
	/**
	 * Construct a cJTextField
	 * @param ChannelType Default channel type to be attached to this field
	 */
	public cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType ChannelType, iLiveManager LiveManager, cAHNet AHNet, String ObjectName, cFontManager FontManager, iTraceManager TraceManager)
	{
		this(ChannelType, LiveManager, AHNet, ObjectName, FontManager, TraceManager, false);
	}


	/**
	 * Construct a cJTextField
	 * @param ChannelType Default channel type to be attached to this field
	 */
	public cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType ChannelType, iLiveManager LiveManager, cAHNet AHNet, String ObjectName, cFontManager FontManager, iTraceManager TraceManager, boolean InputSlaveUnitAware)
	{
		super("", JTextField.CENTER, FontManager);

		// Message polling is locked while the document is created so no message is processed
		// against a half-built document. The finally block guarantees it is unlocked even if
		// construction throws.
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			setDocument(new cDefaultChannelStripTypeRangeDocumentContCDrv(ChannelType, LiveManager, AHNet, ObjectName, TraceManager, InputSlaveUnitAware));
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
		// Listeners are removed only when the document is still the channel strip type range
		// document, because a replaced document has nothing of this type to unregister.
		if (ContinuousDoc instanceof cDefaultChannelStripTypeRangeDocumentContCDrv)
		{
			((cDefaultChannelStripTypeRangeDocumentContCDrv)ContinuousDoc).UnregisterListeners();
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
		if (ContinuousDoc instanceof cDefaultChannelStripTypeRangeDocumentContCDrv)
		{
			((cDefaultChannelStripTypeRangeDocumentContCDrv)ContinuousDoc).SetChannelStripType(ChannelStripType);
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
		if (ContinuousDoc instanceof cDefaultChannelStripTypeRangeDocumentContCDrv)
		{
			((cDefaultChannelStripTypeRangeDocumentContCDrv)ContinuousDoc).SetChannelStripTypeAndIndex(ChannelStripType, index);
		}
	}


	/** Allow the channel index to be set through the continuous controller value
	 * @param index Logical value to be set
	 */
	public void SetChannelIndexByPost(int index)
	{
		// Ensure that this representation is being set correctly
		Document ContinuousDoc = getDocument();
		if (ContinuousDoc instanceof cDefaultChannelStripTypeRangeDocumentContCDrv)
		{
			((cDefaultChannelStripTypeRangeDocumentContCDrv)ContinuousDoc).SetContinuousControllerValue(index);
		}
	}



	/** Allows a caller to get the channel index monitored by this field
	 * @return The channel index, or 0 if the document is not a channel strip type range document
	 */
	public int GetChannelIndex()
	{
		// Ensure that this representation is being set correctly
		Document ContinuousDoc = getDocument();
		if (ContinuousDoc instanceof cDefaultChannelStripTypeRangeDocumentContCDrv)
		{
			return ((cDefaultChannelStripTypeRangeDocumentContCDrv)ContinuousDoc).GetChannelIndex();
		}
		// A return of 0 cannot be told apart from channel index 0.
		return 0;
	}


	/** Allows a caller to get the current channel strip type for this controller
	 * @return Current channel strip type for this controller
	 */
	public cMixConfigurationSettings.eChannelStripType GetChannelType()
	{
		// Ensure that this representation is being set correctly
		Document ContinuousDoc = getDocument();
		if (ContinuousDoc instanceof cDefaultChannelStripTypeRangeDocumentContCDrv)
		{
			return ((cDefaultChannelStripTypeRangeDocumentContCDrv)ContinuousDoc).GetChannelType();
		}
		// Callers must handle null when the document has been replaced.
		return null;
	}
}
