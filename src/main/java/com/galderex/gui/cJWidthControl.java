/*
 * A stereo-width dial that shows a controller value as a dial image and a text readout. The
 * constructor stacks the readout panel, dial and base images with an OverlayLayout and creates a
 * cDefaultCRMContCDrv over 0 to 25600. The driver's change listener converts each value to a
 * percentage, sets the text to Mono, Stereo or a percentage and picks the matching dial image.
 * SetUserControlSelected swaps only the base image between its on and off forms.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iAudioDriver;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cJWidthControl extends JPanel implements iMVCController, iUserControl
{
	/**
	 * Scale between driver values and percent: 25600 / 256 = 100.
	 */
	private static final int				MULTIPLIER = 256;
	
	private cDefaultCRMContCDrv	mDriver;
	
	private cWidthIcons				mWidthIcons;
	private JLabel					mBase = new JLabel();
	private JLabel					mDial = new JLabel();
	private cJLabel				mValue;
	
	public cJWidthControl(cAHNet AHNet, String ObjectName, cWidthIcons WidthIcons, cJLabel.eLabelStyle LabelStyle, cFontManager FontManager, iTraceManager TraceManager)
	{
		setLayout(new OverlayLayout(this));

		// Without a label style the readout is created with the default style and hidden; the
		// listener still writes to it.
		if (LabelStyle == null)
		{
			mValue = new cJLabel("", cGUIRunTimeConst.DEFAULT_LABEL_BUTTON_TEXT_STYLE, FontManager);
			mValue.setVisible(false);
		}
		else
		{
			mValue = new cJLabel("", LabelStyle, FontManager);
		}
		
		mWidthIcons = WidthIcons;
		
		final JPanel DescPanel = new JPanel();
		{
			DescPanel.setLayout(new BoxLayout(DescPanel, BoxLayout.Y_AXIS));
			DescPanel.setBackground(null);
			DescPanel.setOpaque(false);
			DescPanel.setBounds(0, 0, mWidthIcons.mBase_Off.getIconWidth(), mWidthIcons.mBase_Off.getIconHeight());
		}
		
		mDial.setIcon(mWidthIcons.mDial[0]);
		mBase.setIcon(mWidthIcons.mBase_Off);

		mValue.setAlignmentX(Component.CENTER_ALIGNMENT);
		DescPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		mDial.setAlignmentX(Component.CENTER_ALIGNMENT);
		mBase.setAlignmentX(Component.CENTER_ALIGNMENT);

		// Vertical glue above and an 8-pixel strut below put the readout near the bottom edge of
		// the control.
		DescPanel.add(Box.createVerticalGlue());
		DescPanel.add(mValue);
		DescPanel.add(Box.createRigidArea(new Dimension(0, 8)));
		
		// Swing paints children added earlier on top, so the readout lies over the dial and the
		// dial over the base.
		add(DescPanel);
		add(mDial);
		add(mBase);
		
		cUtilityMethods.SetRigidSize(this, mWidthIcons.mBase_Off.getIconWidth(), mWidthIcons.mBase_Off.getIconHeight());
		
		// The driver is created under the registry router's message poll lock, which is released
		// in finally.
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			// divide value by multiplier to go from 0-100
			mDriver = new cDefaultCRMContCDrv(AHNet, ObjectName, 0, 25600, false, TraceManager);
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		
		mDriver.addChangeListener(new ChangeListener()
		{	
			@Override
			public void stateChanged(ChangeEvent e)
			{
				// Example: 12800 / 256 = 50.0, shown as "50 %"; any value below 256 truncates to 0
				// and shows Mono, and 25600 gives 100, shown as Stereo.
				final double Percentage = ((double)mDriver.ReadControllerValue()) / (double)MULTIPLIER;
				
				final int PercentageInt = (int)Percentage;
				if (PercentageInt == 0)
				{
					mValue.SetText("Mono");
				}
				else if (PercentageInt == 100)
				{
					mValue.SetText("Stereo");
				}
				else
				{
					mValue.SetText(""+PercentageInt+" %");
				}
				
				// Dial index is the percentage divided by the step between images, rounded; with
				// 11 images the step is 10, so 50 and 54 both give 5. Results outside the array
				// are clamped to the first or last image.
				int NewImageIndex = (int)Math.round(Percentage / (100d/((double)mWidthIcons.mDial.length - 1)));
				if (NewImageIndex < 0)
				{
					NewImageIndex = 0;
				}
				else if (NewImageIndex >= mWidthIcons.mDial.length)
				{
					NewImageIndex = mWidthIcons.mDial.length - 1;
				}
				
				// The icon is replaced only when the new index picks a different image.
				if (mWidthIcons.mDial[NewImageIndex] != mDial.getIcon())
				{
					mDial.setIcon(mWidthIcons.mDial[NewImageIndex]);
				}
			}
		});
	}
	
	public void Destruct()
	{
		mDriver.Destruct();
	}
	
	@Override
	public void SetUserControlSelected(boolean Selected)
	{
		if (Selected)
		{
			mBase.setIcon(mWidthIcons.mBase_On);
		}
		else
		{
			mBase.setIcon(mWidthIcons.mBase_Off);
		}
	}
	
	@Override
	public int GetModelRange()
	{
		return mDriver.GetControllerRangeUpper() - mDriver.GetControllerRangeLower();
	}
	
	@Override
	public iAudioDriver GetAudioDriver()
	{
		return mDriver;
	}
}
