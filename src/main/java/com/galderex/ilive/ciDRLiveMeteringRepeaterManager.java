package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Owns two metering repeaters and splits the input channels between them: slot 0 is the master and
 * slot 1 serves the second half of the inputs. Stage boxes are assigned to the slot that matches
 * their slave number.
 */
public class ciDRLiveMeteringRepeaterManager
{
	/** The Held Live Metering Repeater objects. */
	private final ciDRLiveMeteringRepeater[]		mMeteringRepeaters;			// Array of iDRLiveMeteringRepeaters
	/**
	 * Stored before the repeaters are built because each repeater is constructed with this same
	 * trace manager.
	 */
	private iTraceManager							mTraceManager;				// iTraceManager Reference
	/**
	 * Kept for the object's lifetime because it gates assignments both at construction and on
	 * later hot plug events.
	 */
	private boolean									mCreateAssignments;			// Flag that indicates that assignments should be made on initialisation

	/**
	 * Sets up 2 MeteringRepeaters and, if requested, assigns the Stage Boxes to them.
	 * 
	 * @param StageBoxDiscoveryObjects The Enumeration of Stage Box Discovery Objects - we are interested in the Slave Stage Boxes
	 * @param AHNet The AHNet used
	 * @param CreateAssignments Flag that indicates that assignments should be made
	 * @param TraceManager The TraceManager used
	 */
	public ciDRLiveMeteringRepeaterManager(Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects, cAHNet AHNet, boolean CreateAssignments,
			iTraceManager TraceManager)
	{
		// Store the TraceManager
		mTraceManager = TraceManager;

		// Create the MeteringRepeater Array
		mMeteringRepeaters = new ciDRLiveMeteringRepeater[2];

		// Must be set before CreateiDRLiveMeteringRepeaters runs, since its assignment loop reads
		// this flag.
		mCreateAssignments = CreateAssignments;

		// Create the Metering Repeaters
		CreateiDRLiveMeteringRepeaters(StageBoxDiscoveryObjects, AHNet);
	}

	/**
	 * This method deregisters the iDRLiveMeteringRepeaters.
	 */
	public void Destruct()
	{
		// Deregister and delete the Repeaters
		for (int i = 0; i < mMeteringRepeaters.length; ++i)
		{
			// Remove from the registry
			mMeteringRepeaters[i].Unregister();
			// Tag for deletion
			mMeteringRepeaters[i] = null;
		}
	}

	/**
	 * This method is called to create the iDRLiveMeteringRepeaters.
	 * 
	 * @param StageBoxDiscoveryObjects The Enumeration of Stage Box Discovery Objects - we are interested in the Slave Stage Boxes
	 * @param AHNet The AHNet used
	 */
	private void CreateiDRLiveMeteringRepeaters(Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects, cAHNet AHNet)
	{
		// Create one MeteringRepeater per array slot
		for (int i = 0; i < mMeteringRepeaters.length; ++i)
		{
			// Create the MeteringRepeater
			mMeteringRepeaters[i] = new ciDRLiveMeteringRepeater(String.format("Global Metering Repeater %02d", i), AHNet, mTraceManager);
		}

		// Both repeaters always exist before any box is assigned. A box's slave number is used
		// directly as the array index, so only 0 and 1 are accepted; any other value throws
		// ArrayIndexOutOfBoundsException. When the flag is false the loop never runs and the
		// iterator is left unconsumed.
		while (StageBoxDiscoveryObjects.hasNext() && mCreateAssignments)
		{
			// Get the Stage Box
			cStageBoxDiscoveryObject Box = StageBoxDiscoveryObjects.next();

			// Create the assignments from the Stage Box to the iDRLiveMeteringRepeater for its slave number - boxes with a slave number above 0 are
			// flagged as slaves
			mMeteringRepeaters[Box.GetSlaveNumber()].CreateAssignments(Box.GetHostName(), Box.GetSlaveNumber() > 0, 0, true);
		}
	}

	/**
	 * This method gives access to the Master iDRLiveMeteringRepeater.
	 * 
	 * @return The Master iDRLiveMeteringRepeater
	 */
	public ciDRLiveMeteringRepeater GetMasteriDRLiveMeteringRepeater()
	{
		// Slot 0 is the master. After Destruct this returns null.
		return mMeteringRepeaters[0];
	}

	/**
	 * This method gets the MeteringRepeater that controls a channels metering
	 * 
	 * @param InputChannel Master Input Channel number needed
	 * 
	 * @return The iDRLiveMeteringRepeater responsible for that Input Channels metering, or null if the channel is out of range
	 */
	public ciDRLiveMeteringRepeater GetMeteringRepeaterForInputChannel(int InputChannel)
	{
		// Check Params
		if (InputChannel < 0 || InputChannel >= 128)
		{
			// Out-of-range channels are traced and answered with null rather than an exception, so
			// callers must check for null.
			mTraceManager.TraceError("Request for out of Range Metering Repeater " + InputChannel);
			// Only 0 to 127 reach the division below. Channels 0 to 63 map to slot 0 and 64 to 127
			// to slot 1; for example, channel 70 / 64 = 1 selects the second repeater.
			return null;
		}

		// Work out which repeater to return - inputs are split equally
		return mMeteringRepeaters[InputChannel / 64];
	}

	/**
	 * This method is called to deal with slave Stage Box Hot Plugging - when a slave is added and assignments are wanted the assignments are created,
	 * otherwise the metering cache of the altered slave meter is initialised so that the values will be resent
	 * 
	 * @param ChangedSlave The Slave that had a hot plug event
	 * @param SlaveStatus The new status of the slave
	 */
	public void StageBoxHotPlugEvent(cStageBoxDiscoveryObject ChangedSlave, cSlaveStatusChangeEvent.eSlaveStatus SlaveStatus)
	{
		// An added slave gets assignments only when assignments were requested at construction.
		// Every other case, including an added slave with assignments off, only resets that
		// repeater's meter cache.
		if (SlaveStatus == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED && mCreateAssignments)
		{
			// The slave number again indexes the two-slot array, so it must be 0 or 1. The slave
			// flag here comes from the discovery object itself, not from the slave number test
			// used at construction.
			mMeteringRepeaters[ChangedSlave.GetSlaveNumber()].CreateAssignments(ChangedSlave.GetHostName(), ChangedSlave.GetSlaveStageBox(), 0, true);
		}
		else
		{
			// Initialise the slave Metering Repeater Metering Cache only - so that on reconnect mixer params are sent - the Assignments can be left alone
			mMeteringRepeaters[ChangedSlave.GetSlaveNumber()].InitialiseMeterCache();
		}
	}

	/**
	 * This method is to Enable or Disable Metering
	 * 
	 * @param Enable The enable flag
	 */
	public void EnableMetering(boolean Enable)
	{
		// Loop through all iDRLiveMeteringRepeaters
		for (int i = 0; i < mMeteringRepeaters.length; ++i)
		{
			// Check it is Valid
			if (mMeteringRepeaters[i] != null)
				mMeteringRepeaters[i].EnableMetering(Enable);
		}
	}

	/**
	 * This method allows us to debug the possible metering params quickly - it checks all params are unique
	 * 
	 * @param TraceManager The Trace manager
	 */
	private static void ConfirmUnique(iTraceManager TraceManager)
	{
		// Every param point from every meter family goes into one set, so a clash is reported even
		// between different families, such as an input meter and an RTA band. The first owner of a
		// value is kept, and each later duplicate is traced once.
		HashSet<Integer> AllParams = new HashSet<Integer>();

		// Loop through all eInputMeterType types
		for (ciDRLiveMeteringMess.eInputMeterType InputMeterType : ciDRLiveMeteringMess.eInputMeterType.values())
		{
			// Check every channel meter param
			for (int i = 0; i < 64; ++i)
			{
				// Inputs are checked for indices 0 to 63 here.
				int ParamPoint = InputMeterType.GetParamPoint(i);
				if (!AllParams.contains(ParamPoint))
					AllParams.add(ParamPoint);
				else
					cUtilityMethods.SendTrace("Error: ParamPoint :" + ParamPoint + " :: " + InputMeterType + " for Input " + (i + 1) + " Is not unique",
							TraceManager, true);
			}
		}

		// Loop through all eMIXMeterType types
		for (ciDRLiveMeteringMess.eMIXMeterType MIXMeterType : ciDRLiveMeteringMess.eMIXMeterType.values())
		{
			// Check every mix meter param
			for (int i = 0; i < 32; ++i)
			{
				// Mix meters are checked for 32 outputs, indices 0 to 31.
				int ParamPoint = MIXMeterType.GetParamPoint(i);
				if (!AllParams.contains(ParamPoint))
					AllParams.add(ParamPoint);
				else
					cUtilityMethods.SendTrace("Error: ParamPoint :" + ParamPoint + " :: " + MIXMeterType + " for MixOutput " + (i + 1)
							+ " Is not unique", TraceManager, true);
			}
		}

		// Loop through all eMonitorMeterType types
		for (ciDRLiveMeteringMess.eMonitorMeterType MonitorMeterType : ciDRLiveMeteringMess.eMonitorMeterType.values())
		{
			// Check every monitor meter param
			int ParamPoint = MonitorMeterType.GetParamPoint();
			// Monitor meters have no index, so each enum value contributes exactly one param
			// point.
			if (!AllParams.contains(ParamPoint))
				AllParams.add(ParamPoint);
			else
				cUtilityMethods.SendTrace("Error: ParamPoint :" + ParamPoint + " :: " + MonitorMeterType + " Is not unique", TraceManager, true);
		}

		// Loop through all eFXUnitMeterType types
		for (ciDRLiveMeteringMess.eFXUnitMeterType FXUnitMeterType : ciDRLiveMeteringMess.eFXUnitMeterType.values())
		{
			// Check every FX unit meter param
			for (int i = 0; i < 8; ++i)
			{
				// FX unit meters are checked for 8 units, indices 0 to 7.
				int ParamPoint = FXUnitMeterType.GetParamPoint(i);
				if (!AllParams.contains(ParamPoint))
					AllParams.add(ParamPoint);
				else
					cUtilityMethods.SendTrace("Error: ParamPoint :" + ParamPoint + " :: " + FXUnitMeterType + " for FXUnit " + (i + 1)
							+ " Is not unique", TraceManager, true);
			}
		}

		// Loop through all eRTAMeterType types
		for (ciDRLiveMeteringMess.eRTAMeterType RTAMeterType : ciDRLiveMeteringMess.eRTAMeterType.values())
		{
			// Check every RTA Band meter param
			for (int i = 0; i < 31; ++i)
			{
				// RTA meters are checked for 31 bands, indices 0 to 30.
				int ParamPoint = RTAMeterType.GetParamPoint(i);
				if (!AllParams.contains(ParamPoint))
					AllParams.add(ParamPoint);
				else
					cUtilityMethods.SendTrace("Error: ParamPoint :" + ParamPoint + " :: " + RTAMeterType + " for RTA Band " + (i + 1)
							+ " Is not unique", TraceManager, true);
			}
		}

		// Loop through all eFXUnitOutputMeterType types
		for (ciDRLiveMeteringMess.eFXUnitOutputMeterType FXUnitMeterType : ciDRLiveMeteringMess.eFXUnitOutputMeterType.values())
		{
			// Check every FX unit output meter param
			for (int i = 0; i < 8; ++i)
			{
				// Output meters share the set with the FX unit meters above, so an output param
				// equal to an FX unit param is also reported.
				int ParamPoint = FXUnitMeterType.GetParamPoint(i);
				if (!AllParams.contains(ParamPoint))
					AllParams.add(ParamPoint);
				else
					cUtilityMethods.SendTrace("Error: ParamPoint :" + ParamPoint + " :: " + FXUnitMeterType + " for FXUnit " + (i + 1)
							+ " Is not unique", TraceManager, true);
			}
		}
	}

	/**
	 * This method outputs all the metering params to a text file for checking
	 * 
	 * @param TraceManager The Trace manager
	 */
	public static void OutputMeterParams(iTraceManager TraceManager)
	{
		// Create the string that will be written to the text file
		StringBuilder FileContents = new StringBuilder(10000);

		// Loop through all eInputMeterType types
		for (ciDRLiveMeteringMess.eInputMeterType InputMeterType : ciDRLiveMeteringMess.eInputMeterType.values())
		{
			// Display every channel meter param
			for (int i = 0; i < 128; ++i)
				FileContents.append("ParamPoint: " + InputMeterType.GetParamPoint(i) + " :: " + InputMeterType + " for Input: " + (i + 1) + "\r\n");

			// Add Blank Line
			FileContents.append("\r\n");
		}
		// Add Blank Line
		FileContents.append("\r\n");

		// Loop through all eMIXMeterType types
		for (ciDRLiveMeteringMess.eMIXMeterType MIXMeterType : ciDRLiveMeteringMess.eMIXMeterType.values())
		{
			// Display every mix meter param
			for (int i = 0; i < 32; ++i)
				FileContents.append("ParamPoint: " + MIXMeterType.GetParamPoint(i) + " :: " + MIXMeterType + " for MixOutput: " + (i + 1) + "\r\n");

			// Add Blank Line
			FileContents.append("\r\n");
		}

		// Add Blank Line
		FileContents.append("\r\n");

		// Loop through all eMonitorMeterType types
		for (ciDRLiveMeteringMess.eMonitorMeterType MonitorMeterType : ciDRLiveMeteringMess.eMonitorMeterType.values())
		{
			// Display every monitor meter param
			FileContents.append("ParamPoint: " + MonitorMeterType.GetParamPoint() + " :: " + MonitorMeterType + "\r\n");
		}

		// Add Blank Line
		FileContents.append("\r\n");

		// Loop through the 4 FX unit pairs, showing the two FX units of each pair together.
		for (int i = 0; i < 4; ++i)
		{
			// Pair i covers units 2i and 2i+1; for example, i = 3 prints units 6 and 7, shown as 7
			// and 8.
			int FXUnit = i * 2;
			// Loop through all eFXUnitMeterType types
			for (ciDRLiveMeteringMess.eFXUnitMeterType FXUnitMeterType : ciDRLiveMeteringMess.eFXUnitMeterType.values())
			{
				// RelativeParam is the param point minus 33884; for example, a param point of
				// 33890 prints as 6.
				FileContents.append("ParamPoint: " + FXUnitMeterType.GetParamPoint(FXUnit) + " :: " + FXUnitMeterType + " for FXUnit: " + (FXUnit + 1)
						+ "  -- RelativeParam: " + (FXUnitMeterType.GetParamPoint(FXUnit) - 33884) + "\r\n");
			}
			// Moves to the odd unit of the pair so both units print before the blank separator
			// line.
			FXUnit++;
			// Loop through all eFXUnitMeterType types
			for (ciDRLiveMeteringMess.eFXUnitMeterType FXUnitMeterType : ciDRLiveMeteringMess.eFXUnitMeterType.values())
			{
				// Uses the same 33884 base as the even unit, so both halves of a pair share one
				// relative scale.
				FileContents.append("ParamPoint: " + FXUnitMeterType.GetParamPoint(FXUnit) + " :: " + FXUnitMeterType + " for FXUnit: " + (FXUnit + 1)
						+ "  -- RelativeParam: " + (FXUnitMeterType.GetParamPoint(FXUnit) - 33884) + "\r\n");
			}
			// Add Blank Line
			FileContents.append("\r\n");
		}

		// Add Blank Line
		FileContents.append("\r\n");

		// Loop through all eRTAMeterType types
		for (ciDRLiveMeteringMess.eRTAMeterType RTAMeterType : ciDRLiveMeteringMess.eRTAMeterType.values())
		{
			// Display every RTA Band meter param
			for (int i = 0; i < 31; ++i)
				FileContents.append("ParamPoint: " + RTAMeterType.GetParamPoint(i) + " :: " + RTAMeterType + " for RTA Band: " + (i + 1) + "\r\n");

			// Add Blank Line
			FileContents.append("\r\n");
		}
		// Add Blank Line
		FileContents.append("\r\n");

		// Loop through the 4 FX unit pairs, showing the two FX units of each pair together.
		for (int i = 0; i < 4; ++i)
		{
			// Same pairing as above, but for output meters.
			int FXUnit = i * 2;
			// Loop through all eFXUnitOutputMeterType types
			for (ciDRLiveMeteringMess.eFXUnitOutputMeterType FXUnitMeterType : ciDRLiveMeteringMess.eFXUnitOutputMeterType.values())
			{
				// Output meters use a base of 33964; for example, a param point of 33970 prints as
				// 6.
				FileContents.append("ParamPoint: " + FXUnitMeterType.GetParamPoint(FXUnit) + " :: " + FXUnitMeterType + " for FXUnit: " + (FXUnit + 1)
						+ "  -- RelativeParam: " + (FXUnitMeterType.GetParamPoint(FXUnit) - 33964) + "\r\n");
			}
			// Moves to the odd unit of the pair, as in the FX unit block.
			FXUnit++;
			// Loop through all eFXUnitOutputMeterType types
			for (ciDRLiveMeteringMess.eFXUnitOutputMeterType FXUnitMeterType : ciDRLiveMeteringMess.eFXUnitOutputMeterType.values())
			{
				// Uses the same 33964 base as the even unit of the pair.
				FileContents.append("ParamPoint: " + FXUnitMeterType.GetParamPoint(FXUnit) + " :: " + FXUnitMeterType + " for FXUnit: " + (FXUnit + 1)
						+ "  -- RelativeParam: " + (FXUnitMeterType.GetParamPoint(FXUnit) - 33964) + "\r\n");
			}
			// Add Blank Line
			FileContents.append("\r\n");
		}

		// Add Blank Line
		FileContents.append("\r\n");

		// Get The FileName to use
		String FileName = cUtilityMethods.ReplaceAllNonFileSystemCharachters("MeterParams.txt", TraceManager, false);
		// Write the MappingData To File
		cUtilityMethods.WriteStringToFile(cDefines.ALLEN_HEATH_PATH, cDefines.ALLEN_HEATH_PATH + FileName, FileContents.toString(), false,
				TraceManager);
	}
}
