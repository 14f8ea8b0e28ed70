/*
 * Polls the system manager every five seconds until the display driver is set, then posts
 * DisplayError to the Swing event thread and stops. The thread starts itself in its constructor.
 * An interrupt only cuts the current sleep short. After posting, the loop still sleeps once more
 * before exiting.
 */
package com.galderex.dl5000systemmanager;

import javax.swing.SwingUtilities;

// Waits until the display driver has been set, then displays the passed error.
public class cDisplayManagerWatcherThread extends Thread {

    private cDL5000SystemManager mDL5000SystemManager;

    private String mError;
    private volatile boolean mTerminate;

    public cDisplayManagerWatcherThread(cDL5000SystemManager DL5000SystemManager, String Error) {
        // The error text is included in the thread name.
        setName("cDisplayManagerWatcherThread:" + Error);

        mError = Error;
        mDL5000SystemManager = DL5000SystemManager;

        start();
    }

    @Override
    public void run() {
        while(!mTerminate) {
            if(mDL5000SystemManager.GetDisplayDriverSet()) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        mDL5000SystemManager.DisplayError(mError);
                    }
                });
                // Setting the flag ends the loop after the current sleep, so the error is posted
                // only once.
                Terminate();
            }

            try {
                // The availability check comes before the sleep, so a driver that is already set
                // is handled at once.
                sleep(5000);
            } catch (InterruptedException Ex) {}
        }
    }

    public void Terminate() {
        mTerminate = true;
    }

}
