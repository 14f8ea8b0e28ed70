package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

//----------- JStatusMuteAndFaderPanel ---------------------------------------------------
//c//
//c// This panel is used for the crossfade based scenes.
//c// It displays and updates the state of a Mute and a Fader that are associated with a
//c// mute/fader in IQ at a per scene level.
//c//
//c//--------------------------------------------------------------------------------------
public class cJStatusMuteAndFader extends JPanel
implements iMVCController
{
    //------------Member Variables----------------------------------------------------------

    final private           Color                          mBackgroundColour;
    final private           Color                          mMuteOff;
    final private           Color                          mMuteOn;

    private                 cJFader                        mJFader;

    private                 JPanel                         mMutePanel;
    private                 JPanel                         mFaderPanel;
    private                 JPanel                         mBlankPanel;
    private                 JPanel                         mFaderMutePanel;
    private                 cJLabel                        mMuteLabel;
    private                 cDefaultLatchingSwitchModelDrv mMuteModel;

                            String                         mFaderNetObjectName;
                            Image                          mFaderScaleImage;
                            Image                          mFaderImage;
                            int                            mXOffset;
                            cFontManager                   mFontManager;

                            iTraceManager                  mTraceManager;
                            cAHNet                         mAHNet;
    final                   int[]                          mLevelLookUp;

    //------------Constructor----------------------------------------------------------------

    public cJStatusMuteAndFader(int[] LevelLookUp,
                                cAHNet AHNet,
                                String MuteNetObjectName,
                                String FaderNetObjectName,
                                Color Background,
                                Color MuteOff,
                                Color MuteOn,
                                Image FaderScaleImage,
                                Image FaderImage,
                                int  XOffset,                 //U//Based on Display Ticks - 0 based
                                cFontManager FontManager,
                                iTraceManager TraceManager)
    {   
        //C// Lay the panel out with a box layout
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        //C// Set background
        mBackgroundColour = Background;
        mMuteOff = MuteOff;
        mMuteOn = MuteOn;
        setBackground(mBackgroundColour);
        setForeground(null);
        setBorder(null);
        setOpaque(true);

        //C// The mute panel
        mMutePanel = new JPanel();
        mMutePanel.setBackground(mMuteOff);
        mMutePanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));

        //C// Mute Button
        mMuteModel = new cDefaultLatchingSwitchModelDrv(AHNet, MuteNetObjectName, false, false, false, TraceManager);

        //C// Add action listener to keep the diplay up to date
        mMuteModel.addActionListener(new ActionListener()
        {
            // Only ON and OFF change the mute colour. Any other state, or a source that is not an
            // iGUISwitchDriver, leaves the colour as it was.
            public void actionPerformed(ActionEvent e)
            {
                //C// Check type of the source of the event.
                if (e.getSource() instanceof iGUISwitchDriver)
                {
                    //C// Update the background of the panel
                    iGUISwitchDriver source = (iGUISwitchDriver)e.getSource();

                    if (source.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
                    {
                        mMutePanel.setBackground(mMuteOn);
                    }
                    else
                    if (source.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
                    {
                        mMutePanel.setBackground(mMuteOff);
                    }
                }
            }
        });

        //C// Store other items passed in
        mFaderNetObjectName = FaderNetObjectName;
        mFaderScaleImage = FaderScaleImage;
        mTraceManager = TraceManager;
        mAHNet = AHNet;
        mLevelLookUp = LevelLookUp;
        mFontManager = FontManager;
        mFaderImage = FaderImage;
        mXOffset = XOffset;

        // Must run before Layout, which reads the fader, the label and the sub panels this method
        // creates.
        CreateComponents();
        
        // Layout runs here, before the constructor returns, so the panel has its children at once.
        Layout();
    }

    //------------Layout Methods------------------------------------------------------------

    public void RemoveAll()
    {
        // Empties only the sub panels. mFaderMutePanel and mBlankPanel stay in this panel, so call
        // this before calling Layout again.
        mFaderPanel.removeAll();
        mMutePanel.removeAll();
        mFaderMutePanel.removeAll();
    }

    /**
     * Layout creates new rigid areas on every call, so calling it again without RemoveAll first
     * adds extra spacing.
     */
    public void Layout()
    {
        //C// Now we add the components to the sub panels
        mFaderPanel.add(mJFader);

        // The fader panel is fixed to the fader's preferred size so that the Y-axis BoxLayout
        // cannot stretch it.
        Dimension size = mJFader.getPreferredSize();
        mFaderPanel.setSize(size);
        mFaderPanel.setMinimumSize(size);
        mFaderPanel.setMaximumSize(size);
        mFaderPanel.setPreferredSize(size);

        //C// Now setup the mute panel but this step is 'dodgy'
        size = new Dimension(mJFader.getPreferredSize().width, 12);
        mMutePanel.setSize(size);
        mMutePanel.setMaximumSize(size);
        mMutePanel.setMinimumSize(size);
        mMutePanel.setPreferredSize(size);

        //C// All sub panels are centred aline with the fader
        mMuteLabel.setAlignmentX(CENTER_ALIGNMENT);
        mMutePanel.setAlignmentX(CENTER_ALIGNMENT);
        mFaderPanel.setAlignmentX(CENTER_ALIGNMENT);

        mFaderMutePanel.add(mMuteLabel);
        mFaderMutePanel.add(Box.createRigidArea(new Dimension(0, 1)));
        mFaderMutePanel.add(mMutePanel);
        mFaderMutePanel.add(Box.createRigidArea(new Dimension(0, 3)));
        mFaderMutePanel.add(mFaderPanel);

        //C// Set size of mute Fader Panel
        size = mFaderMutePanel.getPreferredSize();
        mFaderMutePanel.setSize(size);
        mFaderMutePanel.setMinimumSize(size);
        mFaderMutePanel.setMaximumSize(size);
        mFaderMutePanel.setPreferredSize(size);

        // The blank panel matches the fader and mute panel's size, so swapping one for the other
        // keeps the layout the same size.
        size = mFaderMutePanel.getPreferredSize();
        mBlankPanel.setSize(size);
        mBlankPanel.setMinimumSize(size);
        mBlankPanel.setMaximumSize(size);
        mBlankPanel.setPreferredSize(size);
        // Starts hidden. SetFaderMuteVisible(false) shows it in place of the fader and mute.
        mBlankPanel.setVisible(false);

        //C// Add the components
        add(mFaderMutePanel);
        add(mBlankPanel);
    }

    //------------Public Class Methods ------------------------------------------------------

    public int GetModelRange()
    {
        return mJFader.GetModelRange();
    }

    public void Destruct()
    {
        mMuteModel.Destruct();
        mJFader.Destruct();
    }

    public String GetMuteObjectName()
    {
        return mMuteModel.GetSwitchObjectName();
    }

    public iCRMContCDrv GetAudioDriver()
    {
        return mJFader.GetAudioDriver();
    }

    /**
     * Shows either the fader and mute group or the blank panel of the same size. It also makes the
     * individual parts visible again, undoing any earlier SetFaderVisible or SetMuteVisible call.
     */
    public void SetFaderMuteVisible(boolean Visible)
    {
        mFaderMutePanel.setVisible(Visible);
        mBlankPanel.setVisible(!Visible);

        mFaderPanel.setVisible(true);
        mMutePanel.setVisible(true);
        mMuteLabel.setVisible(true);
    }

    public void SetFaderVisible(boolean Visible)
    {
        mFaderPanel.setVisible(Visible);
    }

    public void SetMuteVisible(boolean Visible)
    {
        mMutePanel.setVisible(Visible);
        mMuteLabel.setVisible(Visible);
    }

    //------------Creation Methods-----------------------------------------------------------

    private void CreateComponents()
    {
        //C// Create subpanels
        mFaderPanel = new JPanel(new BorderLayout(0, 0));
        mFaderPanel.setBackground(mBackgroundColour);
        mFaderPanel.setOpaque(true);

        //C// Create the fader
        mJFader = new cJFader(mFaderScaleImage,
                              mFaderImage,
                              false, //U//Not Auxilliary fader
                              mAHNet,
                              mXOffset,
                              mFaderNetObjectName,
                              mLevelLookUp,
                              mTraceManager);

        //C// Now set the size of the fader
        mJFader.setSize(new Dimension(30, 80));
        mJFader.setOpaque(false);

        //C// Create the mute and Fader panel
        mFaderMutePanel = new JPanel();
        mFaderMutePanel.setLayout(new BoxLayout(mFaderMutePanel, BoxLayout.Y_AXIS));
        mFaderMutePanel.setBackground(mBackgroundColour);
        mFaderMutePanel.setOpaque(true);

        //C// Add mute label
        mMuteLabel = new cJLabel("Mute", cGUIRunTimeConst.DEFAULT_LABEL_DARK_GREY_PANEL_SMALL_WHITE_LABEL_STYLE, mFontManager);

        //C// Create the blank control
        mBlankPanel = new JPanel();
        mBlankPanel.setBackground(mBackgroundColour);
        mBlankPanel.setOpaque(true);
    }
}
