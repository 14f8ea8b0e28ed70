package com.galderex.dl5000systemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cDefaultBoundedRangeModelMultiPoleSwitchDrv;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTFTFader;
import com.galderex.gui.cJTextFieldWithTFTFader;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cInputChannelSourcePoint;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.fxunits.cFXIdentity;
import com.galderex.ilive.fxunits.iFXNetObjectParent;
import com.galderex.ilive.fxunits.iFXWin;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cFXWin extends cDL5000WindowBase
	implements iFXWin, iFXNetObjectParent, iChannelMixListener, cJavaHelpPopup.iContextualHelp
{
	private cFaderImages  mFaderImages;
	private cMeterImages  mMeterImages;
	private cSwitchImages mSwitchImages;

	private cFontManager  mFontManager;

	// Sends

	private JPanel[]						mFXSendComponentPanels;

	private cJLabel[]						mFXSendLabels;

	private cJTickedBarMeter[]				mFXSendMonoChannelMeters;
	private cJTickedBarMeter[]				mFXSendStereoLeftChannelMeters;
	private cJTickedBarMeter[]				mFXSendStereoRightChannelMeters;

	private JPanel[]			    		mFXSendPEQSpacerPanels;
	private cJTFTFader[]					mFXSendFaders;
	private cJTextFieldWithTFTFader[]		mFXSendJTextFieldWithTFTFaders;
	private cOnOffSwitch[]				    mFXSendPAFLSwitchs;
	private cOnOffSwitch[]					mFXSendMuteSwitchs;

	private cJTFTFader[]					mFXSendDirectOutFaders;
	private cJTextFieldWithTFTFader[]		mFXSendDirectOutTextFieldWithTFTFaders;
	private cJLabel[]						mFXSendDirectOutTrimLabels;
	private cJLabel[]						mFXSendDirectOutSourceLabels;
	private cJLabel[]						mFXSendDirectOutFollowFaderLabels;
	private cJLabel[]						mFXSendDirectOutFollowMuteLabels;

	private cDefaultBoundedRangeModelMultiPoleSwitchDrv	mFXSendDirectOutSourceDBRMMPSDrv;
	private cDefaultLatchingSwitchModelDrv				mFXSendDirectOutFollowFaderSwitchModelDrv;
	private cDefaultLatchingSwitchModelDrv				mFXSendDirectOutFollowMuteSwitchModelDrv;

	// Listeners

	private class cFXSendDirectOutSourceChangeListener implements ChangeListener
	{
		@SuppressWarnings("synthetic-access")
		public void stateChanged(ChangeEvent e)
		{
			// Model events can still arrive after the window is torn down; returning here keeps
			// the handler from writing to labels of a destroyed window.
			if(HaveWeBeenDestroyedYet() == true)
			{
				return;
			}

			// The switch value is used directly as an ordinal into eInputChannelSourcePoint, so it
			// must stay within 0..values().length-1. The model is built with its range tied to
			// that same length, so adding or removing enum constants keeps the two in step.
			String Text = "Source: "+ (cInputChannelSourcePoint.eInputChannelSourcePoint.values()[mFXSendDirectOutSourceDBRMMPSDrv.ReadSwitchValue()]);

			// One shared model drives the label on every send panel, so the same text goes to all
			// eight.
			if(mFXSendDirectOutSourceLabels != null)
			{
				for(int i=0;i<mFXSendDirectOutSourceLabels.length;i++)
				{
					mFXSendDirectOutSourceLabels[i].SetText(Text);
				}
			}
		}
	}

	private class cFXSendDirectOutGlobalFollowFaderActionListener implements ActionListener
	{
		@SuppressWarnings("synthetic-access")
		public void actionPerformed(ActionEvent e)
		{
			// Same guard as the source listener: ignore events once the window has been destroyed.
			if(HaveWeBeenDestroyedYet() == true)
			{
				return;
			}

			// The latching switch state is appended as a boolean, so the label reads "Follow
			// Fader: true" or "Follow Fader: false".
			String Text = "Follow Fader: "+ mFXSendDirectOutFollowFaderSwitchModelDrv.GetSwitchState();

			if(mFXSendDirectOutFollowFaderLabels != null)
			{
				for(int i=0;i<mFXSendDirectOutFollowFaderLabels.length;i++)
				{
					mFXSendDirectOutFollowFaderLabels[i].SetText(Text);
				}
			}
		}
	}

	private class cFXSendDirectOutGlobalFollowMuteActionListener implements ActionListener
	{
		@SuppressWarnings("synthetic-access")
		public void actionPerformed(ActionEvent e)
		{
			// Same guard as the source listener: ignore events once the window has been destroyed.
			if(HaveWeBeenDestroyedYet() == true)
			{
				return;
			}

			// As with Follow Fader, the label shows the raw boolean, e.g. "Follow Mute: false".
			String Text = "Follow Mute: "+ mFXSendDirectOutFollowMuteSwitchModelDrv.GetSwitchState();

			if(mFXSendDirectOutFollowMuteLabels != null)
			{
				for(int i=0;i<mFXSendDirectOutFollowMuteLabels.length;i++)
				{
					mFXSendDirectOutFollowMuteLabels[i].SetText(Text);
				}
			}
		}
	}

	/**
	 * Builds the controls for all eight FX send panels and lays each one out on its own GridBag.
	 * The component arrays and mFXSendComponentPanels must already hold at least eight slots, and
	 * the image, font and network members must be set before this is called. Each panel is left
	 * hidden.
	 */
	private void CreateSendPanelComponents()
	{
		GridBagConstraints GBConst = new GridBagConstraints();

		// The spacer takes the size of a latching switch image, so column 0 keeps the same height
		// as a panel that actually shows a button there.
		Dimension PEQButtonSize = new Dimension(mSwitchImages.mGreenOnLatchingSwitch.getWidth(this), mSwitchImages.mGreenOnLatchingSwitch.getHeight(this));
		Dimension DirectStringSize  = new Dimension(143,18);

		for(int i=0;i<8;i++)
		{
			mFXSendLabels[i] = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
			// The mono and both stereo meters are all created, and the layout below places them in
			// overlapping cells, presumably so the visible set can change between mono and stereo.
			// Their trace names differ only by the "M", "L" or "R" suffix.
			mFXSendMonoChannelMeters[i] = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mMonoMeterSmallestOff, mMeterImages.mMonoMeterSmallestOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format("FX %02d Send Meter %s", i+1, "M"), mTraceManager);
			mFXSendStereoLeftChannelMeters[i] = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoLeftMeterSmallestOff, mMeterImages.mStereoLeftMeterSmallestOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format("FX %02d Send Meter %s", i+1, "L"), mTraceManager);
			mFXSendStereoRightChannelMeters[i] = new cJTickedBarMeter(this, 0, mLiveManager.GetMeterRepeater(), mMeterImages.mStereoRightMeterSmallestOff, mMeterImages.mStereoRightMeterSmallestOn, 1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, String.format("FX %02d Send Meter %s", i+1, "R"), mTraceManager);

			mFXSendFaders[i] = new cJTFTFader(mFaderImages.mRoutingFaderTFTConnectedBackgroundImage, mFaderImages.mRoutingFaderTFTUnconnectedBackgroundImage, mFaderImages.mRoutingFaderTFTConnectedImage, mFaderImages.mRoutingFaderTFTUnconnectedImage, false, mAHNet, 5, String.format("FX %02d Send Fader", i+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mTraceManager);
			mFXSendJTextFieldWithTFTFaders[i] = new cJTextFieldWithTFTFader(mFXSendFaders[i], mFontManager);
			AddUserControlListener(mFXSendJTextFieldWithTFTFaders[i]);

			mFXSendPEQSpacerPanels[i] = new JPanel();
			mFXSendPEQSpacerPanels[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			cUtilityMethods.SetRigidSize(mFXSendPEQSpacerPanels[i], PEQButtonSize);
			mFXSendPAFLSwitchs[i] = new cOnOffSwitch(mAHNet, String.format("FX %02d Send PAFL", i+1), mSwitchImages.mPAFLSwitch, "PAFL", "PAFL", mFontManager, mTraceManager);
			mFXSendMuteSwitchs[i] = new cOnOffSwitch(mAHNet, String.format("FX %02d Send Mute", i+1), mSwitchImages.mMUTESwitch, "Mute", "Mute", mFontManager, mTraceManager);

			mFXSendDirectOutFaders[i] = new cJTFTFader(mFaderImages.mRoutingFaderTFTConnectedBackgroundImage, mFaderImages.mRoutingFaderTFTUnconnectedBackgroundImage, mFaderImages.mRoutingFaderTFTConnectedImage, mFaderImages.mRoutingFaderTFTUnconnectedImage, false, mAHNet, 5, String.format("FX %02d Send Direct Out Fader", i+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mTraceManager);
			mFXSendDirectOutTextFieldWithTFTFaders[i] = new cJTextFieldWithTFTFader(mFXSendDirectOutFaders[i], mFontManager);
			AddUserControlListener(mFXSendDirectOutTextFieldWithTFTFaders[i]);

			mFXSendDirectOutTrimLabels[i] = new cJLabel("Trim", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
			mFXSendDirectOutSourceLabels[i] = new cJLabel("", cFXIdentity.LABEL_FX_DIRECT_OUT_INFORMATION_LABEL_STYLE, mFontManager);
			mFXSendDirectOutFollowFaderLabels[i] = new cJLabel("", cFXIdentity.LABEL_FX_DIRECT_OUT_INFORMATION_LABEL_STYLE, mFontManager);
			mFXSendDirectOutFollowMuteLabels[i] = new cJLabel("", cFXIdentity.LABEL_FX_DIRECT_OUT_INFORMATION_LABEL_STYLE, mFontManager);

			cUtilityMethods.SetRigidSize(mFXSendDirectOutSourceLabels[i], DirectStringSize);
			cUtilityMethods.SetRigidSize(mFXSendDirectOutFollowFaderLabels[i], DirectStringSize);
			cUtilityMethods.SetRigidSize(mFXSendDirectOutFollowMuteLabels[i], DirectStringSize);

			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 5;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
			GBConst.insets = new Insets(0,3,0,0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			// The title spans all five columns along row 0, above the meter and fader area.
			mFXSendComponentPanels[i].add(mFXSendLabels[i], GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 3;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(8,0,0,0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mFXSendComponentPanels[i].add(mFXSendPEQSpacerPanels[i], GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 4;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 2;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.PAGE_END;
			GBConst.insets = new Insets(10,0,2,0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mFXSendComponentPanels[i].add(mFXSendPAFLSwitchs[i], GBConst);

			// The mono meter covers columns 1 to 2, the same area as the left and right stereo
			// meters together, so it sits centred over the stereo pair.
			GBConst.gridx = 1;
			GBConst.gridy = 0;
			GBConst.gridwidth = 2;
			GBConst.gridheight = 6;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.PAGE_END;
			GBConst.insets = new Insets(0,0,2,0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mFXSendComponentPanels[i].add(mFXSendMonoChannelMeters[i], GBConst);

			GBConst.gridx = 1;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 6;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LAST_LINE_END;
			GBConst.insets = new Insets(0,0,2,0);
			GBConst.weightx = 0.5;
			GBConst.weighty = 1;
			mFXSendComponentPanels[i].add(mFXSendStereoLeftChannelMeters[i], GBConst);

			// A transparent spacer the size of the meter shares the meter's cell, so the cell
			// keeps its width whatever the meter's own visibility.
			JPanel Spacer = new JPanel();
			cUtilityMethods.SetRigidSize(Spacer, mFXSendStereoLeftChannelMeters[i].getPreferredSize());
			cUtilityMethods.MakeTransparent(Spacer);
			mFXSendComponentPanels[i].add(Spacer, GBConst);

			GBConst.gridx = 2;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 6;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LAST_LINE_START;
			GBConst.insets = new Insets(0,0,2,0);
			GBConst.weightx = 0.5;
			GBConst.weighty = 1;
			mFXSendComponentPanels[i].add(mFXSendStereoRightChannelMeters[i], GBConst);

			// Same as the left spacer, this keeps the right meter's column width reserved.
			Spacer = new JPanel();
			cUtilityMethods.SetRigidSize(Spacer, mFXSendStereoRightChannelMeters[i].getPreferredSize());
			cUtilityMethods.MakeTransparent(Spacer);
			mFXSendComponentPanels[i].add(Spacer, GBConst);

			GBConst.gridx = 3;
			GBConst.gridy = 4;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 2;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.PAGE_END;
			GBConst.insets = new Insets(10,0,2,0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mFXSendComponentPanels[i].add(mFXSendMuteSwitchs[i], GBConst);

			GBConst.gridx = 4;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 6;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.PAGE_END;
			GBConst.insets = new Insets(2,0,2,0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mFXSendComponentPanels[i].add(mFXSendJTextFieldWithTFTFaders[i], GBConst);

			// The three direct-out information labels occupy rows 1 to 3 of column 0, the same
			// cells as the PEQ spacer. weightx is 0 so these fixed 143-pixel labels take no spare
			// width.
			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LINE_START;
			GBConst.insets = new Insets(8,6,0,0);
			GBConst.weightx = 0;
			GBConst.weighty = 1;
			mFXSendComponentPanels[i].add(mFXSendDirectOutSourceLabels[i], GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 2;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LINE_START;
			GBConst.insets = new Insets(0,6,0,0);
			GBConst.weightx = 0;
			GBConst.weighty = 1;
			mFXSendComponentPanels[i].add(mFXSendDirectOutFollowFaderLabels[i], GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 3;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LINE_START;
			GBConst.insets = new Insets(0,6,8,0);
			GBConst.weightx = 0;
			GBConst.weighty = 1;
			mFXSendComponentPanels[i].add(mFXSendDirectOutFollowMuteLabels[i], GBConst);

			// The Trim label and the direct-out fader share column 4 with the send fader. Their
			// right insets (21 and 5) offset them from that fader.
			GBConst.gridx = 4;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LAST_LINE_END;
			GBConst.insets = new Insets(0,0,2,21);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mFXSendComponentPanels[i].add(mFXSendDirectOutTrimLabels[i], GBConst);

			GBConst.gridx = 4;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 6;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LAST_LINE_END;
			GBConst.insets = new Insets(2,0,2,5);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mFXSendComponentPanels[i].add(mFXSendDirectOutTextFieldWithTFTFaders[i], GBConst);

			// Panels start hidden; this method makes none of them visible.
			mFXSendComponentPanels[i].setVisible(false);
		}

		// The source-point model is built while the registry router's message polling is held, so
		// no incoming message reaches it half-constructed; the finally guarantees the lock is
		// released even if the constructor throws, otherwise polling would stay blocked.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			mFXSendDirectOutSourceDBRMMPSDrv = new cDefaultBoundedRangeModelMultiPoleSwitchDrv(mAHNet, "FX Send Direct Out Source DBRMMPS", 0, 1, 0, cInputChannelSourcePoint.eInputChannelSourcePoint.values().length, mTraceManager);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		// Both follow switches are shared by all sends: one model each, with a listener that
		// rewrites every send's label.
		mFXSendDirectOutFollowFaderSwitchModelDrv = new cDefaultLatchingSwitchModelDrv(mAHNet, "FX Send Direct Out Follow Fader", false, true, false, mTraceManager);
		mFXSendDirectOutFollowMuteSwitchModelDrv = new cDefaultLatchingSwitchModelDrv(mAHNet, "FX Send Direct Out Follow Mute", false, true, false, mTraceManager);

		cFXSendDirectOutSourceChangeListener FXSendDirectOutSourceChangeListener = new cFXSendDirectOutSourceChangeListener();
		cFXSendDirectOutGlobalFollowFaderActionListener FXSendDirectOutGlobalFollowFaderActionListener = new cFXSendDirectOutGlobalFollowFaderActionListener();
		cFXSendDirectOutGlobalFollowMuteActionListener FXSendDirectOutGlobalFollowMuteActionListener = new cFXSendDirectOutGlobalFollowMuteActionListener();

		mFXSendDirectOutSourceDBRMMPSDrv.addChangeListener(FXSendDirectOutSourceChangeListener);
		mFXSendDirectOutFollowFaderSwitchModelDrv.addActionListener(FXSendDirectOutGlobalFollowFaderActionListener);
		mFXSendDirectOutFollowMuteSwitchModelDrv.addActionListener(FXSendDirectOutGlobalFollowMuteActionListener);

		// Each listener is called once by hand with a null event so the direct-out labels show the
		// current model state straight away instead of staying blank until the first change. The
		// handlers never read the event, so null is acceptable here; this must stay after the
		// label arrays are filled and the models are created, or the handlers would find empty
		// label slots or null models.
		FXSendDirectOutSourceChangeListener.stateChanged(null);
		FXSendDirectOutGlobalFollowFaderActionListener.actionPerformed(null);
		FXSendDirectOutGlobalFollowMuteActionListener.actionPerformed(null);
	}
}
