/*
 * Loads the plain and selected calendar day button images through cImageLoader, using this class
 * and the trace manager, into two final fields.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

public class cCalendarImages 
{	
	public final Image mDayButton;
	public final Image mSelectedButton;
	
	public cCalendarImages( iTraceManager  mTraceManager )
    {
          mDayButton = cImageLoader.loadImage(getClass(), "Images/Calender/CalendarDay.gif",mTraceManager);
          mSelectedButton = cImageLoader.loadImage(getClass(), "Images/Calender/HighlightDay.gif",mTraceManager);
    }
}
