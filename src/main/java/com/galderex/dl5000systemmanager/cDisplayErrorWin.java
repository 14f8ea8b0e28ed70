/*
 * Builds a fixed-size fault screen from three stacked bordered panels: a title bar with a
 * store-to-USB button, a scrollable text area holding the error text, and a row of Continue, Reset
 * Touch Screen and Power Down buttons. Continue acts at once, clearing the error log and asking
 * the parent driver to hide the window; the other buttons open confirmation popups. Each popup's
 * answer comes back through ActOnMessageReturn, which picks the store, restart or shutdown action
 * by which popup object answered. On non-Windows hosts a hotplug listener enables the store button
 * only while USB storage is reported available. Destruct unregisters that listener and the custom
 * scroll bar.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cDefines;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJScrollPane;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTextArea;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cUSBHotplugManager;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Fault log window. Shows the current error text in a scrollable area and lets the user continue
// (clearing the fault log), reset the touch screen, power down, or store the error log to USB.
public class cDisplayErrorWin extends cDL5000WindowBase {

    // Managers
    private iDisplayDriver mParent;
    /**
     * Used for the restart, shutdown and event-log flush calls; the null checks below only matter
     * if a null manager is passed in.
     */
    private cDL5000SystemManager mDL5000SystemManager;
    private cDL5000ButtonImages mSMButtonImages;
    private cFontManager mFontManager;

    // Panels
    private cJPanelImageBorder mTitleBarPanel;
    private cJPanelImageBorder mErrorPanel;
    private cJPanelImageBorder mLowerButtonPanel;

    // Title panel components
    private cJButton mStoreToUSBButton;                // Store error log to USB if available

    // Error log panel components
    private cJTextArea mErrorMessage;
    private cJScrollPane mErrorScrollPane;
    private cJTFTScrollBar mErrorScrollPaneVerticalTFTScrollBar;

    // Lower Button / Feedback panel components
    private cJButton mContinueButton;
    private cJButton mResetTouchScreenButton;
    private cJButton mShutDownButton;

    // Popup messages
    private cMessagePanel mConfirmResetTouchScreenMessagePanel;
    private cMessagePanel mConfirmPowerDownMessagePanel;
    private cMessagePanel mStoreErrorLogToUSBMessagePanel;
    private cMessagePanel mPleaseWaitMessagePanel;

    /**
     * Fetched in the constructor before CreateTitlePanelComponents runs, because that method
     * registers the hotplug listener on it.
     */
    private cUSBHotplugManager mUSBHotplugManager;
    /**
     * Stays null on Windows, where no listener is registered; Destruct relies on that null to skip
     * unregistering.
     */
    private cUSBHotplugChangeListener mUSBHotplugChangeListener;

    /**
     * When null, the Continue, reset, power-down and store actions all skip their error-log work.
     */
    private cErrorManager mErrorManager;

    public cDisplayErrorWin(String Error, cDL5000SystemManager DL5000SystemManager, iDisplayDriver Parent) {
        super(new GridBagLayout(), DL5000SystemManager);

        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        mParent = Parent;

        mDL5000SystemManager = DL5000SystemManager;
        mSMButtonImages = mImageManager.mDL5000ButtonImages;
        mFontManager = mLiveManager.GetFontManager();

        mConfirmResetTouchScreenMessagePanel = new cMessagePanel(this, "Confirm", "Reset Touch Screen?",
                cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON,
                mLiveManager);
        mConfirmPowerDownMessagePanel = new cMessagePanel(this, "Confirm", "Power down surface?",
                cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON,
                mLiveManager);
        mStoreErrorLogToUSBMessagePanel = new cMessagePanel(this, "Store Error Log", "Store Error Log to USB?",
                cMessagePanel.eMessageType.YES_NO_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON,
                mLiveManager);
        mPleaseWaitMessagePanel = new cMessagePanel(this, "Store Error Log", "Please Wait",
                cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON,
                mLiveManager);

        mUSBHotplugManager = DL5000SystemManager.GetUSBHotplugManager();
        mErrorManager = DL5000SystemManager.GetErrorManager();

        // The panels must exist before the three Create methods below add components into them.
        CreateBackgroundImagePanelLayer();

        CreateTitlePanelComponents();

        CreateErrorPanelComponents(Error);

        CreateLowerButtonPanelComponents();
    }

    private void CreateBackgroundImagePanelLayer() {

        // Warning no size given to GridBagLayouts, they will pick / assume a much larger resolution screen!
        Dimension ErrorSize = new Dimension(790, 482);
        // Width matches the error panel, so the three stacked panels line up in one 790-pixel
        // column.
        Dimension LowerButtonSize = new Dimension(790, 47);

        mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
        mErrorPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ErrorSize);
        mLowerButtonPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, LowerButtonSize);

        mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));
        mLowerButtonPanel.setLayout(new BoxLayout(mLowerButtonPanel, BoxLayout.X_AXIS));

        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(4, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        // Weights are zero in all three rows, so each panel keeps its own set size and stays
        // centred rather than stretching to fill the window.
        add(mTitleBarPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        // The 5-pixel bottom inset here and below the title bar spaces the three panels apart.
        add(mErrorPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mLowerButtonPanel, GBConst);
    }

    private void CreateTitlePanelComponents() {
        mTitleBarPanel.add(new cJLabel("FAULT LOG", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager));
        // The glue takes the spare width, pushing the store button to the right edge of the title
        // bar.
        mTitleBarPanel.add(Box.createHorizontalGlue());

        // Button to allow saving error log to USB
        mStoreToUSBButton = new cJButton("Store To USB", mSMButtonImages.mLarge, mLiveManager.GetFontManager());
        mStoreToUSBButton.addMouseListener(new cStoreToUSBButtonListener());

        if(cDefines.ARE_WE_EXECUTING_ON_WINDOWS) {
            // Always enable
            mStoreToUSBButton.setEnabled(true);
        } else {
            // But only enable if USB available
            mUSBHotplugChangeListener = new cUSBHotplugChangeListener();
            // Until a hotplug event arrives, the button keeps whatever enabled state cJButton
            // starts with.
            mUSBHotplugManager.AddUSBHotplugChangedListener(mUSBHotplugChangeListener, true);
        }

        mTitleBarPanel.add(mStoreToUSBButton);
    }

    /**
     * Replaces the displayed text; that text is what StoreErrorLogToUSB later saves.
     */
    public void SetError(String Error) {
        mErrorMessage.SetText(Error);
    }

    private void CreateErrorPanelComponents(String Error) {
        mErrorMessage = new cJTextArea(mFontManager, Error, cJTextArea.eTextAreaStyle.SWISSC_BOLD_16_C_WHITE);
        mErrorScrollPane = new cJScrollPane(mErrorMessage,
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        mErrorScrollPaneVerticalTFTScrollBar = new cJTFTScrollBar(mAHNet, "Display Error Win Vertical Scroll Bar", JLabel.VERTICAL, mTraceManager);
        // Registered so the scroll bar receives user control input; Destruct removes it with
        // RemoveUserControlListener.
        AddUserControlListener(mErrorScrollPaneVerticalTFTScrollBar);
        mErrorScrollPane.setVerticalScrollBar(mErrorScrollPaneVerticalTFTScrollBar);

        // With the 5-pixel insets on every side this takes 785 by 477, just inside the 790 by 482
        // error panel.
        Dimension ErrorScrollPaneSize = new Dimension(775, 467);
        mErrorScrollPane.setSize(ErrorScrollPaneSize);
        mErrorScrollPane.setMaximumSize(ErrorScrollPaneSize);
        mErrorScrollPane.setMinimumSize(ErrorScrollPaneSize);
        // Setting all four sizes fixes the pane at one size; GridBagLayout would otherwise size it
        // from the text area's preferred size.
        mErrorScrollPane.setPreferredSize(ErrorScrollPaneSize);

        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(5, 5, 5, 5);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        mErrorPanel.add(mErrorScrollPane, GBConst);
    }

    private void CreateLowerButtonPanelComponents() {
        mContinueButton = new cJButton("Continue", mSMButtonImages.mLargePressActivated, mFontManager);
        mContinueButton.addMouseListener(new cContinueButtonListener());

        mResetTouchScreenButton = new cJButton("Reset Touch Screen", mSMButtonImages.mLargePressActivated, mFontManager);
        mResetTouchScreenButton.addMouseListener(new cResetTouchScreenButtonAdapter());

        mShutDownButton = new cJButton("Power Down", mSMButtonImages.mLargePressActivated, mFontManager);
        mShutDownButton.addMouseListener(new cPowerDownButtonAdapter());

        // Equal glue before, between and after the three buttons spreads them evenly across the
        // row.
        mLowerButtonPanel.add(Box.createHorizontalGlue());
        mLowerButtonPanel.add(mContinueButton);
        mLowerButtonPanel.add(Box.createHorizontalGlue());
        mLowerButtonPanel.add(mResetTouchScreenButton);
        mLowerButtonPanel.add(Box.createHorizontalGlue());
        mLowerButtonPanel.add(mShutDownButton);
        mLowerButtonPanel.add(Box.createHorizontalGlue());
    }

    @Override
    public void Destruct() {
        // Only non-Windows hosts register a listener, so both fields are checked.
        if(mUSBHotplugManager != null && mUSBHotplugChangeListener != null) {
            mUSBHotplugManager.RemoveUSBHotplugChangedListener(mUSBHotplugChangeListener);
        }

        if (mErrorScrollPaneVerticalTFTScrollBar != null) {
            RemoveUserControlListener(mErrorScrollPaneVerticalTFTScrollBar);
            mErrorScrollPaneVerticalTFTScrollBar.Destruct();
            // Nulling the field makes a second Destruct call skip the scroll-bar cleanup.
            mErrorScrollPaneVerticalTFTScrollBar = null;
        }

        super.Destruct();
    }

    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
        // Popups are matched by object identity; a popup not created here goes to the base class.
        if (Message == mStoreErrorLogToUSBMessagePanel) {
            StoreErrorLogToUSBAction(ReturnFlag);
        } else if (Message == mConfirmResetTouchScreenMessagePanel) {
            ResetTouchScreenAction(ReturnFlag);
        } else if (Message == mConfirmPowerDownMessagePanel) {
            PowerDownAction(ReturnFlag);
        } else {
            super.ActOnMessageReturn(Message, ReturnFlag);
        }
    }

    private void StoreErrorLogToUSBAction(int ReturnFlag) {
        switch (ReturnFlag) {
            // Only return flag 0 stores; any other answer to the YES_NO prompt does nothing.
            case 0:
                // Show the wait message first, then store on a later pass of the event queue
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        DisplayThisMessage(mPleaseWaitMessagePanel);
                        // The second invokeLater queues the store behind the wait panel's display,
                        // so the panel can be painted before the store runs on the event thread;
                        // the panel is closed once the store returns.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                StoreErrorLogToUSB();
                                CloseCurrentPopupMessage(mPleaseWaitMessagePanel);
                            }
                        });
                    }
                });
                break;
            default:
                // do nothing
        }
    }

    private void ResetTouchScreenAction(int ReturnFlag) {
        // Only flag 1 cancels; any other value clears the log and restarts.
        if (ReturnFlag == 1) {
            return;
        }

        if (mErrorManager != null) {
            // The error log is cleared before the restart request, as it is before power-down.
            mErrorManager.ResetErrorLog();
        }

        if (mDL5000SystemManager != null) {
            mDL5000SystemManager.PoliteRestartSBC();
        }
    }

    private void PowerDownAction(int ReturnFlag) {
        // As with reset, only flag 1 cancels the power-down.
        if (ReturnFlag == 1) {
            return;
        }

        if (mErrorManager != null) {
            mErrorManager.ResetErrorLog();
        }

        if (mDL5000SystemManager != null) {
            mDL5000SystemManager.PoliteShutdownSBCAndSurface();
        }
    }

    private void StoreErrorLogToUSB() {
        if (mErrorManager != null) {
            // Saves the text currently shown, including any replacement set through SetError,
            // rather than only what the error manager holds.
            if (mErrorMessage != null) {
                mErrorManager.StoreAndClearErrors(mErrorMessage.getText());
            } else {
                mErrorManager.StoreAndClearErrors();
            }
            // The event logs are flushed only when an error manager exists, since this check sits
            // inside the outer one.
            if (mDL5000SystemManager != null)
                mDL5000SystemManager.FlushAndStoreAllEventLogsToUSB();
        }
    }

    private class cStoreToUSBButtonListener extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            Object Obj = e.getSource();

            // The enabled check keeps a press from opening the store prompt while no USB device is
            // reported.
            if (Obj instanceof cJButton && mStoreToUSBButton == (JButton) Obj
                    && mStoreToUSBButton.isEnabled()) {
                DisplayThisMessage(mStoreErrorLogToUSBMessagePanel);
            }
        }
    }

    public class cUSBHotplugChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            // Other ChangeEvent types are ignored, leaving the button state unchanged.
            if (e instanceof cUSBHotplugManager.cUSBHotplugChangedEvent) {
                if (((cUSBHotplugManager.cUSBHotplugChangedEvent) e).mAvailable) {
                    // USB plugged in
                    mStoreToUSBButton.setEnabled(true);
                } else {
                    // USB removed
                    mStoreToUSBButton.setEnabled(false);
                }
            }
        }
    }

    private class cContinueButtonListener extends MouseAdapter {
        /**
         * No confirmation is asked: the log is cleared and the window hidden on the press itself.
         */
        public void mousePressed(MouseEvent e) {

            if (mErrorManager != null) {
                mErrorManager.ResetErrorLog();
            }

            mParent.HideDisplayErrorWin();
        }
    }

    private class cResetTouchScreenButtonAdapter extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            DisplayThisMessage(mConfirmResetTouchScreenMessagePanel);
        }
    }

    private class cPowerDownButtonAdapter extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            DisplayThisMessage(mConfirmPowerDownMessagePanel);
        }
    }
}
