/*
 * Renders each cAudioTarget row of a JList as one fixed-size label inside an etched panel, using
 * the text from GetTargetString. Input channels are numbered from the stagebox offset set by
 * SetStageboxIndex. Mix channels use their own number, and unused targets take their text from the
 * description builder. A selected row takes one of two colours depending on the flag from
 * SetTFTControlSelected, so call the colour and flag setters before the list paints.
 */
package com.galderex.ilive;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.iDisableableListCellRenderer;
import com.galderex.gui.iTFTControllableListCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

public class cAudioTargetListCellRenderer extends JPanel implements ListCellRenderer, iTFTControllableListCellRenderer, iDisableableListCellRenderer
{
    private cJLabel mText;
    /**
     * Only read for selected rows, where it picks between the two TFT colours and turns the
     * label's user-control highlight on or off.
     */
    private boolean mTFTSelected;
    private Color mSelectedColour;
    private Color mUnSelectedColour;
    private cFontManager mFontManager;
    private iLiveManager mLiveManager;
    private cAudioSourceDescriptionBuilder mAudioSourceDescriptionBuilder;

    private int mIPConfigOffset;     // Offset for Input channel numbering, set per stagebox

    public cAudioTargetListCellRenderer(int Width, int Height, iLiveManager LiveManager, cFontManager FontManager)
    {
        mFontManager = FontManager;
        mLiveManager = LiveManager;
        mText = new cJLabel("", cJLabel.eLabelStyle.SWISSC_BOLD_12_C_180_180_180, FontManager);
        mText.SetRigidSize(Width, Height);

        mAudioSourceDescriptionBuilder = new cAudioSourceDescriptionBuilder(LiveManager);

        // Must run after mText is created, because the layout adds the label to this panel.
        LayoutPanelFromCurrentSettings();
    }

    public void SetTextStyle(cJLabel.eLabelStyle Style)
    {
        mText.SetStyle(Style, mFontManager);
    }

    public void SetBorder(Border NewBorder)
    {
        setBorder(NewBorder);
    }

    private void LayoutPanelFromCurrentSettings()
    {
        setOpaque(true);
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        add(mText);

        setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
    }

    public void SetTFTSelectedColour(Color Colour)
    {
        mSelectedColour = Colour;
    }

    public void SetTFTUnSelectedColour(Color Colour)
    {
        mUnSelectedColour = Colour;
    }

    /**
     * Swing calls this once per visible row and paints each row with the same returned panel. Each
     * branch therefore sets the background, foreground and label highlight, so no state carries
     * over from the previous row.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        if (isSelected)
        {
            if (mTFTSelected)
            {
                setBackground(mSelectedColour);
            }
            else
            {
                setBackground(mUnSelectedColour);
            }
            setForeground(list.getSelectionForeground());
            mText.SetUserControlSelected(mTFTSelected);
        }
        else
        {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
            mText.SetUserControlSelected(false);
        }
        // Assumes the list model holds cAudioTarget values; any other type throws
        // ClassCastException here.
        mText.SetText(GetTargetString((cAudioTarget)value));

        return this;
    }

    public void SetTFTControlSelected(boolean TFTSelected)
    {
        mTFTSelected = TFTSelected;
    }

    public void SetEnabled(boolean Enabled)
    {
        mText.SetEnabled(Enabled);
    }

    /**
     * Unused targets return the builder's description, while input and mix channels get type,
     * number and name. Any other type logs an error and returns an empty string.
     */
    public String GetTargetString(cAudioTarget Target)
    {
        String Label = "";
        cMixConfigurationSettings.eChannelStripType Type = Target.mType.GetChannelStripType();

        if (Type == cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL)
        {
            Label = mAudioSourceDescriptionBuilder.GetAudioDescriptionForAudioTarget(Target, false, false, true);
            return Label;
        }

        if (Type == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
        {
            // Target.mNumber counts from the current stagebox: stagebox index 1 and target 3 give
            // zero-based channel 67.
            int InputChannelNumber = Target.mNumber + mIPConfigOffset;
            String Name = mLiveManager.GetChannelName(Type, InputChannelNumber);
            if (mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(InputChannelNumber))
            {
                // Clearing bit 0 finds the left channel of the stereo pair: 67 & 0xFE is 66, so
                // the label reads 67/68 in one-based numbers.
                int LeftNumber = InputChannelNumber & 0xFE;
                Label = Type.toString() + " " + (LeftNumber + 1) + "/" + (LeftNumber + 2) + " - " + Name;
            }
            else
            {
                Label = Type.toString() + " " + (InputChannelNumber + 1) + " - " + Name;
            }
        }
        else if (Type.IsMixesChannelType())
        {
            int NumberWithinType = Target.mNumber;
            String Name = mLiveManager.GetChannelName(Type, NumberWithinType);
            // Mix numbers are one-based and zero-padded to two digits, so number 4 shows as 05.
            Label = Type.toString() + " " + String.format("%02d", NumberWithinType + 1) + " - " + Name;
        }
        else
        {
            mLiveManager.GetTraceManager().TraceError("Unhandled AudioTarget in AudioTargetListCellRenderer");
        }
        return Label;
    }

    public void SetStageboxIndex(int Index)
    {
        // Each stagebox spans 64 input channels, so index 2 makes numbering start at 128.
        mIPConfigOffset = Index * 64;
    }
}
