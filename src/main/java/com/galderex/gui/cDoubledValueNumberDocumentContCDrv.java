package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cDoubledValueNumberDocumentContCDrv extends cDeltaDocumentContCDrvBase {
	/**
	 * Constructs a driver whose document shows twice the stored value.
	 * The stored range runs from Minimum to halfway between Minimum and Maximum.
	 *
	 * @param Minimum        lowest value as an integer.
	 * @param Maximum        highest value as an integer.
	 * @param TraceManager   the common trace manager.
	 * @param AHNet          AHNet object to use.
	 * @param ObjectName     name of the audio object.
	 */
	public cDoubledValueNumberDocumentContCDrv(
			cAHNet AHNet, 
			String ObjectName,
			int Minimum, 
			int Maximum, 
			iTraceManager TraceManager) {
		// The stored upper bound is the midpoint. Min 0 and Max 100 store 0 to 50, which displays
		// as 0 to 100.
		super(AHNet, ObjectName, Minimum, (Maximum-Minimum)/2 + Minimum, TraceManager);
		// Fills the document text for the initial value, since the constructor fires no change.
		UpdateModel(); // force update of current model
	}
	
	/** Halves the value before setting it.
	 * @param Value       the displayed (doubled) value.
	 */
	@Override
	public void setValue(int Value) {
		// Integer division truncates toward zero, so an odd display value such as 7 is stored as 3
		// and shows as 6.
		super.setValue(Value/2);
	}

    /* ContinuousControllerObject interface implementation.
     * The range and value are halved before being passed on.
     * @param Max = maximum controller value within range.
     * @param Min = minimum controller value within range.
     * @param LevelType, true if Value 0 corresponds to Min.
     * @param Value, controller value.
     */
	@Override
    public void SetContinuousControllerRangeAndValue(int Max, int Min, boolean LevelType, int Value) {
        // Range and value are halved the same way as in the constructor and setValue, so the
        // stored form stays consistent.
        super.SetContinuousControllerRangeAndValue((Max-Min)/2 + Min, Min, LevelType, Value/2);
	}

    /**
     * Update the document text with the doubled value. This is always
     * done later on the Swing thread, so it is safe to call from anywhere.
     */
	@Override
    protected void UpdateModel() {
        // The text is captured now, so the queued task shows the value as of this call even if
        // mValue changes before it runs.
        final String fNewText = String.format("%d", (mValue*2)); // doubles value
        
        SwingUtilities.invokeLater(new Runnable() {  // force onto Swing Thread
            @Override public void run() {
                try {
                    // Replaces the whole text. Any exception from the document is discarded, and
                    // the old text stays.
                    replace(0, getLength(), fNewText, null);
                } catch (Exception e) {
                }
            }
        });
    }
}
