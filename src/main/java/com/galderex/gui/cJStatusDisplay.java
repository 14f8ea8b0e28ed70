package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Display-only panel: a title on the left and a disabled latching switch on the right that shows a
 * networked status. The parent is told when the status goes from good to bad.
 */
public class cJStatusDisplay extends JPanel
{
    //--------------------Member Variables----------------------------------------------------
    private      iStatusDisplayParent  mParent;
    private      iGUISwitchDriver      mModel;
    private      cFontManager          mFontManager;
    private      cJLabel               mTitle;
    private      cJLatchingSwitch      mStatusSwitch;

    /**
     * Records whether the last state seen was ON. It starts false, so an OFF that arrives before
     * any ON does not notify the parent.
     */
    private      volatile boolean      mStatusIsGood   = false;     //C// Current status of the switch


    //--------------------Constructor---------------------------------------------------------

    public cJStatusDisplay(iStatusDisplayParent Parent,
                           cAHNet AHNet, String ObjectName,
                           String Title,
                           cButtonImages ButtonImages,
                           Dimension Size,
                           Color BackgroundColour,
                           cFontManager FontManager,
                           iTraceManager TraceManager)
    {
        //C// Create Switches.
        mStatusSwitch = new cJLatchingSwitch(AHNet, ObjectName, ButtonImages, false, TraceManager);
        mStatusSwitch.setBorder(BorderFactory.createEmptyBorder());
        mStatusSwitch.setBorderPainted(false);
        // The switch's model must implement iGUISwitchDriver, or this cast throws
        // ClassCastException.
        mModel = (iGUISwitchDriver)mStatusSwitch.getModel();

        //C// The panel and its status switch are display only
        setEnabled(false);
        mStatusSwitch.setEnabled(false);

        mParent = Parent;
        mFontManager = FontManager;

        //C// Add Action listener to Switch that displays the current state.
        mStatusSwitch.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                switch (GetSwitchState())
                {
                    case ON:
                                              //C// We display update state, GOOD
                                              mStatusIsGood = true;
                                              break;

                    case OFF:
                                              // The parent is notified only on an ON to OFF
                                              // change. Repeated OFF events after the first are
                                              // ignored.
                                              if (mStatusIsGood) //C// We haven't fired yet
                                              {
                                                  mParent.StatusChange(cJStatusDisplay.this);
                                              }

                                              //C// The state is consistant with bad
                                              mStatusIsGood = false;

                                              break;

                    // Any other switch state leaves mStatusIsGood unchanged.
                    default:
                                              break;
                }

            }
        });

        //C// Now layout the panel
        setBackground(BackgroundColour);

        //C// Create the Title
        mTitle = new cJLabel("  " + Title, cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE, mFontManager);

        //C// We lay out the components left to right
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        //C// Now add the components
        add(mTitle);

        add(Box.createHorizontalGlue());
        add(mStatusSwitch);

        //C// Set the rigid size of the panel.
        cUtilityMethods.SetRigidSize(this, Size);
    }

    /**
     * The null check makes a second call harmless. IsGood must not be called after this, because
     * the switch is gone.
     */
    public void Destruct()
    {
        if (mStatusSwitch != null)
        {
            mStatusSwitch.Destruct();
            mStatusSwitch = null;
        }
    }

    //-----------------Exposed Public Methods-------------------------------------------------

    public String GetText()
    {
        // trim removes the two leading spaces added to the title in the constructor.
        return mTitle.getText().trim();
    }

    public String GetObjectName()
    {
        return mModel.GetSwitchObjectName();
    }

    public boolean IsGood()
    {
        // Reads the button model's selection, not mStatusIsGood, so it can differ from the state
        // the listener last saw.
        return mStatusSwitch.getModel().isSelected();
    }

    public cGUICompileTimeConst.eSwitchState GetSwitchState()
    {
        return mModel.GetSwitchState();
    }

    public void SetSwitchState(cGUICompileTimeConst.eSwitchState State)
    {
        mModel.SetSwitchState(State);
    }

    public void SetRigidSize(Dimension Size)
    {
        setMaximumSize(Size);
        setMinimumSize(Size);
        setPreferredSize(Size);

    }
}
