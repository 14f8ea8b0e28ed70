/*
 * Loads five list icons once, at construction, and exposes them as final public fields that other
 * code reads directly.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class	cListIcons
	{
	public		final Icon	mPadlockIcon;
	public		final Icon	mTickIcon;
	public		final Icon	mCrossIcon;
	public		final Icon	mBlankIcon;
	public		final Icon	mRightArrow;
	
	public cListIcons(iTraceManager		TraceManager)
		{
		// Each image path is resolved by cImageLoader relative to this class, with the trace
		// manager passed along for load reporting.
		mPadlockIcon = new ImageIcon(cImageLoader.loadImage(this.getClass(),"Images/List/Padlock.gif",TraceManager));

		mTickIcon = new ImageIcon(cImageLoader.loadImage(this.getClass(),"Images/List/Tick4.gif",TraceManager));

		mCrossIcon = new ImageIcon(cImageLoader.loadImage(this.getClass(),"Images/List/Cross.gif",TraceManager));

		mBlankIcon = new ImageIcon(cImageLoader.loadImage(this.getClass(),"Images/List/Blank.gif",TraceManager));

		mRightArrow = new ImageIcon(cImageLoader.loadImage(this.getClass(),"Images/List/LastSettings.png",TraceManager));

		}
	}
