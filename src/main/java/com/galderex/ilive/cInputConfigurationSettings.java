package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;

import java.util.StringTokenizer;

import org.w3c.dom.Node;

public class cInputConfigurationSettings
{
	public class cIPStereoConfigurationData
	{
		private boolean[] mInputStereoStatus;
		private int[] mInputMonoStereoChannelMapping;

		/** Constructor - this constructor builds data with the specified number of inputs,
		 * this is useful if you want to be sure of the size of data being copied in and out without having to worry about the size of the inputs.
		 * By default the structure is initialised to all mono, hence 1:1 mapping
		 * @param NumberOfInputs Number of input channels the data to be held in this section is for
		 * should be an even number or it will be restricted to an even number
		 */
		public cIPStereoConfigurationData(int NumberOfInputs)
		{
			// Initialise the mInputStereoStatus array
			mInputStereoStatus = new boolean[NumberOfInputs/2];

			// Initialise the mInputMonoStereoChannelMapping to 1:1 mapping
			mInputMonoStereoChannelMapping = InitialiseMapping(NumberOfInputs);
		}


		/** This function just returns the number of inputs that this structure holds
		 * state information for, i.e. double the length of the stereo array
		 * @return number of inputs that the structure holds state information for
		 */
		public int GetNumberOfInputs()
		{
			return mInputStereoStatus.length * 2;
		}


		/** Ancillary function for calculating the default mapping (all inputs mono)
		 * @param NumberOfInputs total number of inputs to map
		 * @return correctly sized initialised input mapping
		 */
		private int[] InitialiseMapping(int NumberOfInputs)
		{
			int [] InputMonoStereoChannelMapping = new int[NumberOfInputs];
			for (int i=0; i<InputMonoStereoChannelMapping.length; i++)
				InputMonoStereoChannelMapping[i] = i;
			return InputMonoStereoChannelMapping;
		}


		/** This function is used to update the state of a single stereo pair channel status
		 * @param StareoIndex Stereo pair to be changed
		 * @param NewStereoSeting New stereo status for this stereo channel
		 * @return true if the setting was successfully updated, false otherwise, might fail if the stereo index is out of range
		 */
		public synchronized boolean Update(int StareoIndex, boolean NewStereoSeting)
		{
			// Check if the index of the stereo channel is within a valid range
			if ((StareoIndex >= 0) && (StareoIndex < mInputStereoStatus.length))
			{
				// Check if the new and old stereo settings differ for this pair
				if (mInputStereoStatus[StareoIndex] != NewStereoSeting)
				{
					// Update the new settings
					mInputStereoStatus[StareoIndex] = NewStereoSeting;
					// Recalculate the input remapping
					RecalculateInputMonoStereoChannelMapping();
					return true;
				}
			}
			return false;
		}


		/** This function is used to update the state of a grouping of stereo channel pairs.
		 * When it runs it simply updates the corresponding stereo status array and then updates the remapping array to
		 * reflect the change in mapping
		 * @param StartChannel Stereo pair at which to start updating
		 * @param NewStereoSettings New settings for one or more stereo channel pairs, one entry per pair
		 * @return true if any setting was changed, false otherwise, might fail if the settings do not fit in the array
		 */
		public synchronized boolean Update(int StartChannel, boolean[] NewStereoSettings)
		{
			// The mapping is rebuilt once after the loop, not once for each changed pair.
			boolean SettingsUpdated = false;

			// Validate the info passed in to this function
			if (NewStereoSettings == null)
			{
				return false;
			}

			// Check the start point, in combination with the length, does not run past the end of the array
			if (StartChannel + NewStereoSettings.length > mInputStereoStatus.length)
			{
				return false;
			}

			for (int i=0; i<NewStereoSettings.length; i++)
			{
				// Check if the new and old stereo settings differ for this pair
				if (mInputStereoStatus[StartChannel + i] != NewStereoSettings[i])
				{
					// Update the new settings
					mInputStereoStatus[StartChannel + i] = NewStereoSettings[i];
					SettingsUpdated = true;
				}
			}

			// If any of the settings have been updated then do the channel remapping
			if (SettingsUpdated)
			{
				// Recalculate the input remapping
				RecalculateInputMonoStereoChannelMapping();
			}

			return SettingsUpdated;
		}


		/** This function is used to update the state of stereo channel pairs starting from the first pair.
		 * When it runs it simply updates the corresponding stereo status array and then updates the remapping array to
		 * reflect the change in mapping
		 * @param NewStereoSettings New settings for one or more stereo channel pairs, one entry per pair
		 * @return true if any setting was changed, false otherwise, might fail if the settings do not fit in the array
		 */
		public synchronized boolean Update(boolean[] NewStereoSettings)
		{
			return Update(0, NewStereoSettings);
		}


		/** This function is used by all of the Update functions to do the recalculation of the input mapping array
		 * based on the input stereo struct
		 */
		private void RecalculateInputMonoStereoChannelMapping()
		{
			// Create a buffer to hold the channel mapping
			int TempChannelMapping[] = new int[mInputStereoStatus.length * 2];
			// Recalc the input->mono/stereo mixer mapping
			int NumberOfMonoStereoChannels = 0;
			// Each pair contributes one mapped entry when stereo (its left input) or two when
			// mono. For example, 4 inputs with pair 0 stereo and pair 1 mono map to {0, 2, 3}.
			for (int i=0; i<mInputStereoStatus.length; i++)
			{
				// Check for a stereo pair
				if (mInputStereoStatus[i])
				{
					// It's a stereo pair so just forward the left channel
					TempChannelMapping[NumberOfMonoStereoChannels++] = i * 2;
				}
				else
				{
					// It's two mono channels
					TempChannelMapping[NumberOfMonoStereoChannels++] = i * 2;
					TempChannelMapping[NumberOfMonoStereoChannels++] = (i * 2) + 1;
				}
			}

			// Having made up the array make it the correct size, defined by NumberOfMonoStereoChannels
			mInputMonoStereoChannelMapping = new int [NumberOfMonoStereoChannels];

			// Copy the mapped inputs into the array
			System.arraycopy(TempChannelMapping, 0, mInputMonoStereoChannelMapping, 0, NumberOfMonoStereoChannels);
		}


		/** This function is used to deep copy data into this structure
		 * @param IPStereoConfigurationData Input stereo configuration to be copied in
		 */
		public synchronized void copy(cIPStereoConfigurationData IPStereoConfigurationData)
		{
			// Check we're not trying to copy the same data
			if (this != IPStereoConfigurationData)
			{
				// Create a buffer to hold the data
				boolean NewStereoSetings[] = new boolean[IPStereoConfigurationData.mInputStereoStatus.length];

				// Get the current settings
				for (int i=0; i<IPStereoConfigurationData.mInputStereoStatus.length; i++)
				{
					// Pairs beyond the source's length read as false (mono), so copying from a
					// smaller structure resets the extra pairs to mono.
					NewStereoSetings[i] = IPStereoConfigurationData.StereoPairAdjustedIsChannelStereo(i);
				}

				// Pass in the new settings
				Update(NewStereoSetings);
			}
		}


		/** Compare the data held in this struct with that of the struct passed
		 * Since each struct may hold a different number of inputs the check is only performed for
		 * up to the number of inputs that this struct represents
		 * @param IPStereoConfigurationData Input stereo configuration to be compared with
		 * @return true if the data differs within the range being checked, false otherwise
		 */
		public synchronized boolean doesNotEqual(cIPStereoConfigurationData IPStereoConfigurationData)
		{
			// Only this structure's pairs are compared, so extra pairs in a larger argument are
			// ignored.
			boolean StructsAreDifferent = false;

			// Check all of the inputs that THIS struct defines
			for (int i=0; i<mInputStereoStatus.length; i++)
			{
				// Check for a difference in the status of mInputStereoConfigurationData and IPStereoConfigurationData
				if (mInputStereoStatus[i] != IPStereoConfigurationData.StereoPairAdjustedIsChannelStereo(i))
				{
					StructsAreDifferent = true;
				}
			}

			return StructsAreDifferent;
		}


		/** A function to retrieve the value of a stereo pair
		 * @param StereoIndex Index of the stereo pair to be returned
		 * @return The state of the stereo pair in the struct as a boolean, returns false for an invalid entry
		 */
		public synchronized boolean StereoPairAdjustedIsChannelStereo(int StereoIndex)
		{
			if ((StereoIndex >= 0) && (StereoIndex < mInputStereoStatus.length))
			{
				return mInputStereoStatus[StereoIndex];
			}
			return false;
		}


		/** Function to retrieve the state of a single channel status, for mono/stereo configuration this is going to return the same information as the function StereoPairAdjustedIsChannelStereo
		 * for the pair containing the channel
		 * @param ChannelNumber Channel number to be checked
		 * @return true if the stereo pair containing that channel is stereo
		 */
		public synchronized boolean isChannelStereo(int ChannelNumber)
		{
			// Channels 2n and 2n+1 share pair n, so both report the same state.
			return StereoPairAdjustedIsChannelStereo(ChannelNumber / 2);
		}


		/** This function is used to return a copy of ALL data held in the stereo status structure
		 * It is a clone so that callers cannot modify the internal data.
		 * @return A clone of all of the data from this structure
		 */
		public synchronized boolean[] GetInputStereoStatusCopy()
		{
			return mInputStereoStatus.clone();
		}


		/** This function is used to return a copy of ALL data held in the stereo remapping structure, i.e. data detailing input->mono/stereo mapping
		 * It is a clone so that callers cannot modify the internal data.
		 * @return A clone of the input->mono/stereo mapping array held in this structure
		 */
		public synchronized int[] GetInputMonoStereoChannelMappingCopy()
		{
			return mInputMonoStereoChannelMapping.clone();
		}


		@Override
		public String toString()
		{
			StringBuilder Sb = new StringBuilder("Input Stereo Configuration:\r\n");

			boolean InputStereoStatus[] = GetInputStereoStatusCopy();

			// Loop through all of the stereo pairs
			for (int i=0; i<InputStereoStatus.length; i++)
			{
				Sb.append("  Inputs " + (i*2+1) + "/" + (i*2+2) + (InputStereoStatus[i] ? " Stereo\r\n" : " Mono\r\n"));
			}
			return Sb.toString();
		}
	}

	private static final String INPUT_STEREO_STATUS = "InputStereoStatus";
	public cIPStereoConfigurationData mIPStereoConfigurationData;


	/** Default Constructor */
	public cInputConfigurationSettings()
	{
		// The default size of 64 inputs gives 32 stereo pairs.
		this(64);
	}


	/** Full constructor
	 * @param NumberOfInputs number of inputs on the system for which to maintain configuration data
	 */
	public cInputConfigurationSettings(int NumberOfInputs)
	{
		mIPStereoConfigurationData = new cIPStereoConfigurationData(NumberOfInputs);
	}


	/** Used to restore the stereo information for the parent node being examined
	 * @param InputConfigurationSourceElement Parent from the XML file being examined
	 * @param AccessManager Receives the restored input configuration settings
	 */
	public void Restore(Node InputConfigurationSourceElement, iMultiBoxAccessManager AccessManager)
	{
		// Parse the input stereo status string
		String InputStereoStatusAsString = cUtilityMethods.GetNodeValueFromInsideParent(InputConfigurationSourceElement, INPUT_STEREO_STATUS);
		// A null value from the node lookup would make the StringTokenizer constructor throw.
		StringTokenizer Tokenizer = new StringTokenizer(InputStereoStatusAsString, ",");

		// Fill in the new settings
		int InputStereoPair = 0;

		// Create a temporary buffer to build the restored box information in
		cInputConfigurationSettings InputConfigurationSettings = new cInputConfigurationSettings(mIPStereoConfigurationData.GetNumberOfInputs());
		// Copy the current input configuration into the newly created input configuration store
		InputConfigurationSettings.mIPStereoConfigurationData.copy(mIPStereoConfigurationData);

		// Scan across and pull out the relevent bits of information
		while ( Tokenizer.hasMoreTokens() && (InputStereoPair < InputConfigurationSettings.mIPStereoConfigurationData.mInputStereoStatus.length) )
		{
			// Set a stereo status bit of the new settings equal to the value retrieved from the token
			InputConfigurationSettings.mIPStereoConfigurationData.mInputStereoStatus[InputStereoPair++] = Boolean.parseBoolean((String) Tokenizer.nextElement());
		}

		// Pass the restored settings to the access manager
		AccessManager.SetInputConfigurationSettings(InputConfigurationSettings);
	}


	/** Used to archive the stereo information for the parent node being examined
	 * @param XMLFileManager XML File Manager for the show being closed
	 * @param InputConfigurationSourceElement Parent for the XML file being examined
	 */
	public void Archive(cXMLFileManager XMLFileManager, Node InputConfigurationSourceElement)
	{
		// Create and archive the stereo status array
		Node InputStereoStatusNode = XMLFileManager.GetDocument().createElement(INPUT_STEREO_STATUS);
		StringBuilder InputStereoStatus = new StringBuilder();

		for (int i=0; i<mIPStereoConfigurationData.mInputStereoStatus.length; i++)
		{
			// Each value gets a trailing comma, for example "true,false,". StringTokenizer skips
			// the empty final token when this is restored.
			InputStereoStatus.append(Boolean.toString(mIPStereoConfigurationData.mInputStereoStatus[i])+",");
		}
		InputStereoStatusNode.appendChild(XMLFileManager.GetDocument().createTextNode(InputStereoStatus.toString()));
		InputConfigurationSourceElement.appendChild(InputStereoStatusNode);
	}
}
