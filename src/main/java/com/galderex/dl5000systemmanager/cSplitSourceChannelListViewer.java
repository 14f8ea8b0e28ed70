/*
 * Shows a scrolling list of the audio targets that use a given left/right source on one stage box,
 * leaving out the row's own targets. Call SetCurrrentAudioTarget first: it records the row's own
 * targets. SetAudioSourcesToView then asks that stage box's channel mapper for usages, drops
 * right-hand stereo partners, adds ESB outputs as remote targets, sorts the result and loads it
 * into the list model. The visible height follows the result size, capped by mVisibleRowMax.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJListBox;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cAudioTargetListCellRenderer;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cInputConfigurationSettings;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

public class cSplitSourceChannelListViewer extends JComponent
{
	// Attributes
	private iLiveManager mLiveManager;
	private cJListBox mChannelListBox;
	private JScrollPane mChannelListScrollPane;
	private cJTFTScrollBar mChannelListScrollBar;
	private cAudioTargetListCellRenderer mCellRenderer;
	/**
	 * Size of the list last loaded by SetAudioSourcesToView; it is 0 for a muted left source.
	 */
	private int mNumberOfSourcesFound;
	/**
	 * The row's own targets, removed from each result. A non-null right target also makes
	 * RemoveRHStereos drop stereo external inputs.
	 */
	private cAudioTarget mCurrentAudioTarget;
	private cAudioTarget mCurrentAudioTargetRight;
	
	
	/**
	 * The constructor replaces this default with NumberOfVisibleRows.
	 */
	private int mVisibleRowMax = 5;	// Default
	
	private static final cJLabel.eLabelStyle DEFAULT_LABEL_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_230_230_230_DC_TRANSP_TFTAC_80_80_80;
	
	private static final Color SELECTED_COLOR = cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR;
	private static final Color UNSELECTED_COLOR = cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR;
	
	

	/** Creates new form cSplitSourceChannelListViewer */
	public cSplitSourceChannelListViewer(cWindowBase ParentWindow, iLiveManager LiveManager, String NameBase, int NumberOfVisibleRows)
	{
		// Initialise the main panel layout object
		setLayout(new BorderLayout());
		
		mLiveManager = LiveManager;
		
		mVisibleRowMax = NumberOfVisibleRows;
		
		
		// Create the custom list cell renderer
		mCellRenderer = new cAudioTargetListCellRenderer(215,18,LiveManager,LiveManager.GetFontManager());
		mCellRenderer.SetTextStyle(DEFAULT_LABEL_STYLE);		
		mCellRenderer.SetTFTSelectedColour(SELECTED_COLOR);
		mCellRenderer.SetTFTUnSelectedColour(UNSELECTED_COLOR);
		
		// Create the list box that shows the targets
		mChannelListBox = new cJListBox(LiveManager.GetAHNet(),NameBase + " List", LiveManager.GetFontManager(), LiveManager.GetTraceManager(),mCellRenderer);
		ParentWindow.AddUserControlListener(mChannelListBox);
		// Starting height only; SetAudioSourcesToView recomputes it from the result size.
		mChannelListBox.setVisibleRowCount(5);
		
		
		
		// Create a scroll bar to be used by the route target list
		mChannelListScrollBar = new cJTFTScrollBar(LiveManager.GetAHNet(),NameBase + " ScrollBar", cJTFTScrollBar.VERTICAL, LiveManager.GetTraceManager());
		ParentWindow.AddUserControlListener(mChannelListScrollBar);
		
		// Use the scroll bar with a Scrollpane
		mChannelListScrollPane = new JScrollPane(mChannelListBox,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		mChannelListScrollPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

		// Swaps in the TFT bar as the pane's vertical bar; under the policy above it still shows
		// only when rows overflow.
		mChannelListScrollPane.setVerticalScrollBar(mChannelListScrollBar);
	
		add(mChannelListScrollPane, BorderLayout.CENTER);
				
		revalidate();
	}
	
	/**
	 * Nulls each part after releasing it, so a second call does nothing. SetAudioSourcesToView
	 * must not run afterwards because it uses the list box.
	 */
	public void Destruct()
	{
		if (mChannelListBox != null)
		{
			mChannelListBox.Destruct();
			mChannelListBox = null;
		}
		
		if (mChannelListScrollBar != null)
		{
			mChannelListScrollBar.Destruct();
			mChannelListScrollBar = null;
		}
	}
	
	// Other public methods
	public void SetCurrrentAudioTarget(cAudioTarget Target, cAudioTarget TargetRHS)
	{
		if (Target == null)
			return;
		
		mCurrentAudioTarget = Target;
		mCurrentAudioTargetRight = TargetRHS;
		// A stereo external input with no right target counts as its own right side, so
		// RemoveRHStereos sees a non-null right target.
		if ((mCurrentAudioTargetRight == null) && Target.mType.IsStereoExternalInput())
			mCurrentAudioTargetRight = Target;
	
	}
	public void SetAudioSourcesToView(cAudioSource SrcLeft, cAudioSource SrcRight, int StageboxIndex)
	{
		cChannelMapperDiscovery Cmapper = mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(StageboxIndex);
		
		mCellRenderer.SetStageboxIndex(StageboxIndex);
		
		List<cAudioTarget> Usages = new ArrayList<cAudioTarget>();
		
		
		// A muted left source leaves the list empty, whatever the right source is.
		if (SrcLeft != null && SrcLeft.equals(cAudioSource.MUTED_AUDIO_SOURCE) )
		{
			
		}
		else
		{
			// First add the Input channels using the left side
			if (SrcLeft != null && SrcLeft != cAudioSource.MUTED_AUDIO_SOURCE)
				Usages.addAll(Cmapper.GetUsagesAsChannelSource(SrcLeft));
			
			if (SrcRight != null && SrcRight != cAudioSource.MUTED_AUDIO_SOURCE)
				Usages.addAll(Cmapper.GetUsagesAsChannelSource(SrcRight));
		
			// Remove the Current Routing Source that is selected for this row Target
			Usages.remove(mCurrentAudioTarget);
			Usages.remove(mCurrentAudioTargetRight);
			
			
			// If anything goes to the RHS Stereo, it means that the LHS will be stereo as well, so the RHS entries are removed
			if (SrcRight != null)
				RemoveRHStereos(Usages, StageboxIndex * 64);
			
			
			// Now look in the ESB to try and find this source
			Vector<Integer> ESBLeft = Cmapper.FindAudioSourceInESBOutputs(SrcLeft);
			Vector<Integer> ESBRight = Cmapper.FindAudioSourceInESBOutputs(SrcRight);
			
			// Left ESB outputs go in first, each index wrapped as a TARGET_LOCATION_REMOTE_B
			// target.
			List<cAudioTarget> ESBUsageList = new ArrayList<cAudioTarget>(ESBLeft.size() + ESBRight.size());
			for (Integer I : ESBLeft)
			{
				cAudioTarget Targ = new cAudioTarget(cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B, I);
				ESBUsageList.add(Targ);	
			}
			for (Integer I : ESBRight)
			{
				cAudioTarget Targ = new cAudioTarget(cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B, I);
				ESBUsageList.add(Targ);	
			}
			
			Usages.addAll(ESBUsageList);
			
			// Remove the right hand PAFL target
			Usages.remove(new cAudioTarget(cAudioTarget.eTargetType.PAFL, 1));
			// Uses cAudioTarget's natural ordering, so the order shown does not depend on which
			// lookup found a target.
			Collections.sort(Usages);
		}
		
		mNumberOfSourcesFound = Usages.size();
		
		mChannelListBox.RefreshDataInModel(Usages.toArray());   // This set the model
		// With a maximum of 5, 3 usages show 3 rows, 8 show 5, and an empty result asks for 0.
		mChannelListBox.setVisibleRowCount( Math.min(Usages.size(), mVisibleRowMax));
		mChannelListBox.revalidate();

		revalidate();
	}
	
	/**
	 * Drops the right half of stereo pairs: channel n + 1 for each stereo input channel n, PAFL 1
	 * when PAFL 0 is present, and stereo external inputs themselves when a right target is set.
	 * Removals are gathered and applied after the loop, because removing from Usages while
	 * iterating it would make the iterator throw ConcurrentModificationException. Each removal
	 * deletes one matching entry.
	 */
	private void RemoveRHStereos(List<cAudioTarget> Usages, int IPStereoConfigOffset)
	{
		cInputConfigurationSettings.cIPStereoConfigurationData IPConfigData = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData;
		
		List<cAudioTarget> ToRemove = new ArrayList<cAudioTarget>();
		Iterator<cAudioTarget> it = Usages.iterator();
		while (it.hasNext())
		{
			cAudioTarget Targ = it.next();
			if (Targ.mType == cAudioTarget.eTargetType.INPUT_CHANNEL_TARGET)
			{
				if (IPConfigData.isChannelStereo(Targ.mNumber + IPStereoConfigOffset))
					ToRemove.add(new cAudioTarget(cAudioTarget.eTargetType.INPUT_CHANNEL_TARGET, Targ.mNumber + 1));
			}
			else if (Targ.mType == cAudioTarget.eTargetType.PAFL && Targ.mNumber == 0)
			{
				ToRemove.add(new cAudioTarget(cAudioTarget.eTargetType.PAFL, 1));
			}
			else if (Targ.mType.IsStereoExternalInput() && mCurrentAudioTargetRight != null)
			{
				if (!ToRemove.contains(Targ))
					ToRemove.add(Targ);
			}
		}
		
		for (cAudioTarget RemTarget : ToRemove)
		{
			Usages.remove(RemTarget);
		}		
	}	
	
	
	/**
	 * Takes effect at the next SetAudioSourcesToView; the current height stays as it is.
	 */
	public void setVisibleRowMax(int MaxRow)
	{
		mVisibleRowMax = MaxRow;
	}
	
	
	public void SetListStyles(cJLabel.eLabelStyle TextStyle, java.awt.Color BkgColour)
	{
		mCellRenderer.SetTextStyle(TextStyle);	
	}
	
	/**
	 * Index must lie in 0 to GetNumberOfSourcesFound() - 1; the text is the renderer's formatting
	 * of that target.
	 */
	public String GetSourceFound(int Index)
	{
		return mCellRenderer.GetTargetString((cAudioTarget)mChannelListBox.getModel().getElementAt(Index));
	}
	
	public int GetNumberOfSourcesFound()
	{
		return mNumberOfSourcesFound;
	}
	
}
