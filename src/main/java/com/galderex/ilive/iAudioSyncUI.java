/*
 * UI callbacks for changes in clock source, available sources, wide sync setting and sample
 * frequency, plus getters for the BNC combo names shown.
 */
package com.galderex.ilive;

public interface iAudioSyncUI {
	void ClockSourceChanged(cRABDefines.eAudioSourceClockChoices ClockSource);
	void AvailableClockSourcesChanged();
	void WideSyncSettingChanged(boolean New);
	void ClockSourceSampleFrequencyChanged(double SampleFrequencyHz);
	void WideSyncSettingSendComplete();
	
	
	String GetSurfaceBNCComboName();
	String GetStageboxBNCComboName();
	String GetSlaveBNCComboName(int Offset);
}
